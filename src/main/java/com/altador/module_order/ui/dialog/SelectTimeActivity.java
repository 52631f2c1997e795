/*
 * Shows a picker where the user chooses one of three days (today, tomorrow, the day after) and a
 * two-hour visit slot, then books that slot for an order. The date list and the slot list each
 * allow a single selection. Picking a date rebuilds the slot list in place, and picking a slot
 * copies its start and end into startTime and endTime. Confirming opens a dialog; on submit,
 * setVisitTime sends the date and times to the order API, posts refresh events and sends the
 * customer a private IM text with the booked window. The fields date, startTime and endTime are
 * the state these steps share.
 */
package com.altador.module_order.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CommonDto;
import com.altador.common_resources.dto.SelectTimeDto;
import com.altador.common_resources.event.OrderCenterEvent;
import com.altador.common_resources.event.OrderDetailEvent;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTimeActivity extends BaseActivity {
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R2.id.ll_select_time_bg)
    LinearLayout llSelectTimeBg;
    @BindView(R2.id.rv_date)
    RecyclerView rvDate;
    private List<CommonDto> mDateList;
    @BindView(R2.id.rv_time)
    RecyclerView rvTime;
    private List<SelectTimeDto> mTimeList;
    private BaseQuickAdapter mDateAdapter;
    private BaseQuickAdapter mTimeAdapter;
    /**
     * Starts as getNextDay(0) to match index 0, the item marked selected in initView. Date clicks
     * reset it to getNextDay(position).
     */
    private String date = ToolUtil.getNextDay(0);//选中日期
    /**
     * Both times are filled with the first remaining slot by setTimeData and by slot taps. They
     * are empty when no slot is left for the chosen day.
     */
    private String startTime = "";//上门开始时间
    private String endTime = "";//上门结束时间
    private String orderId;//订单ID
    /**
     * Read from the open_type extra, default 0. Only 0 makes a successful booking also post
     * OrderCenterEvent.
     */
    private int openType;//打开类型
    /**
     * Receiver of the private IM notice sent after a booking succeeds.
     */
    private String rongUserId;//融云Id

    @Override
    public int bindLayout() {
        return R.layout.order_activity_select_time;
    }

    @Override
    public void initView() {
        initBarFitsSystemWindows(false);

        // The list index doubles as the day offset passed to getNextDay, so the order today,
        // tomorrow, day after must stay in step with it.
        mDateList = new ArrayList<>();
        mDateList.add(new CommonDto(true, "今天"));
        mDateList.add(new CommonDto(false, "明天"));
        mDateList.add(new CommonDto(false, "后天"));
        mDateAdapter = new BaseQuickAdapter<CommonDto, BaseViewHolder>(R.layout.order_item_select_date, mDateList) {
            @Override
            protected void convert(BaseViewHolder helper, CommonDto item) {
                helper.setText(R.id.tv_text, item.getText());
                TextView textView = helper.getView(R.id.tv_text);
                // The selected day shows the underline view and green bold text. The others hide
                // the underline and use plain grey text.
                if (item.isSelect()) {
                    helper.setGone(R.id.view_line, false);
                    helper.setTextColorRes(R.id.tv_text, R.color.color_19d785);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    helper.setGone(R.id.view_line, true);
                    helper.setTextColorRes(R.id.tv_text, R.color.color_333333);
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }
        };
        LinearLayoutManager timeManager = new LinearLayoutManager(mContext);
        timeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDate.setLayoutManager(timeManager);
        rvDate.setAdapter(mDateAdapter);

        // The list must exist before setTimeData, which reads its size. It is filled before the
        // adapter is built, so the first render already has slots.
        mTimeList = new ArrayList<>();
        setTimeData();
        mTimeAdapter = new BaseQuickAdapter<SelectTimeDto, BaseViewHolder>(R.layout.order_item_select_time, mTimeList) {
            @Override
            protected void convert(BaseViewHolder helper, SelectTimeDto item) {
                helper.setText(R.id.tv_text, item.getText());
                if (item.isSelect()) {
                    helper.setTextColorRes(R.id.tv_text, R.color.color_19d785);
                    helper.setBackgroundResource(R.id.tv_text, R.drawable.shape_ffffff_19d785_10dp);
                } else {
                    helper.setTextColorRes(R.id.tv_text, R.color.color_333333);
                    helper.setBackgroundResource(R.id.tv_text, R.drawable.shape_ffffff_e5e5e5_10dp);
                }
            }
        };
        rvTime.setLayoutManager(new LinearLayoutManager(mContext));
        rvTime.setAdapter(mTimeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // Missing keys leave orderId and rongUserId null, while open_type falls back to 0.
        orderId = bundle.getString("order_id");
        openType = bundle.getInt("open_type", 0);
        rongUserId = bundle.getString("rong_user_id");
    }

    /**
     * Slots are built locally by setTimeData, so nothing is fetched here.
     */
    @Override
    public void apiRequest() {

    }

    @Override
    public void initListener() {
        super.initListener();
        //日期点击
        mDateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every flag and then sets the tapped one, so exactly one day is marked.
                for (CommonDto data : mDateList) {
                    data.setSelect(false);
                }
                mDateList.get(position).setSelect(true);
                mDateAdapter.notifyDataSetChanged();
                // Position 0, 1 or 2 becomes an offset from today; for example, tapping the third
                // item asks for the date two days ahead.
                date = ToolUtil.getNextDay(position);
                // setTimeData refills mTimeList in place, the list object the adapter was built
                // with, so a notify is enough. It also moves the slot selection and
                // startTime/endTime to the first remaining slot.
                setTimeData();
                mTimeAdapter.notifyDataSetChanged();
            }
        });

        //时间点击
        mTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The times come from the tapped item itself, so adapter positions must match
                // mTimeList.
                SelectTimeDto selectTimeDto = (SelectTimeDto) adapter.getItem(position);
                startTime = selectTimeDto.getStartTime();
                endTime = selectTimeDto.getEndTime();
                for (SelectTimeDto data : mTimeList) {
                    data.setSelect(false);
                }
                mTimeList.get(position).setSelect(true);
                mTimeAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R2.id.tv_confirm, R2.id.ll_select_time_bg})
    public void onClick(View view) {
        int id = view.getId();
        // Booking starts only from the dialog's submit button. Touching outside does not dismiss
        // the dialog.
        if (id == R.id.tv_confirm) {
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("确认上门服务时间?")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean isSubmit) {
                            if (isSubmit) {
                                setVisitTime();
                            }
                        }
                    }).show();
        } else if (id == R.id.ll_select_time_bg) {
            // Tapping the backdrop layout closes the picker by the same call that back uses.
            finishBottom();
        }
    }

    /**
     * 设置订单预约上门时间
     */
    private void setVisitTime() {
        // Joins the date and slot into strings such as "<date> 08:00:00". The getTimeStr calls
        // below parse them with the pattern yyyy-MM-dd HH:mm:ss.
        String bookingStart = date + " " + startTime;
        String bookingEnd = date + " " + endTime;
        // The slots were listed when the day was picked, so the end is checked against the clock
        // again at submit time. A compareDate(now, end) result of 1 stops the request here.
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), bookingEnd) == 1) {
            toast("上门时间不能小于当前时间！");
            return;
        }
        // Sends the order id and both booking strings. On failure, the server's code and message
        // go to showError and the picker stays open.
        Http.http.createApi(OrderApi.class).setVisitTime(orderId, bookingStart, bookingEnd)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("预约成功！");
                        // These events let other screens refresh. OrderCenterEvent is posted only
                        // when openType is 0.
                        EventBus.getDefault().post(new OrderDetailEvent("2"));
                        if (openType == 0){
                            EventBus.getDefault().post(new OrderCenterEvent(1));
                        }
                        EventBus.getDefault().post(new OrderListEvent("1"));
                        //发送文本消息
                        TextMessage textMessage = TextMessage.obtain(
                                "尊敬的用户您好，我是本次为您服务的【" + HawkUtils.getUserInfo().getUserName() + "】，我将在" + CommonUtils.getTimeStr(bookingStart, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") +
                                        "-" + CommonUtils.getTimeStr(bookingEnd, "yyyy-MM-dd HH:mm:ss", "HH:mm") + "间上门服务，请保持联系畅通~"
                        );
                        // For slot 08:00-10:00 the text reads "<date> 08:00-10:00": the start
                        // keeps the date and minutes, and the end shows only hours and minutes.
                        // The message goes to rongUserId in a private conversation, with "订单"
                        // passed as push content.
                        Message myMessage = Message.obtain(rongUserId, Conversation.ConversationType.PRIVATE, textMessage);
                        IMCenter.getInstance().sendMessage(myMessage, "订单", null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                Log.e("message", "成功了");
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Log.e("message", "失败了:::" + errorCode);
                            }
                        });
                        // Closes right after starting the send, without waiting for the callback.
                        // The send result is only logged.
                        finishBottom();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 设置时间数据
     */
    private void setTimeData() {
        // Clears in place rather than making a new list, so the adapter keeps showing this object.
        if (mTimeList.size() > 0) {
            mTimeList.clear();
        }
        // Each slot is added only when compareDate(now, slot end) returns -1. For a later day
        // every slot passes; for today, slots already over are dropped. No slot covers 02:00 to
        // 06:00.
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 02:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "0:00-2:00", "00:00:00", "02:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 08:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "6:00-8:00", "06:00:00", "08:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 10:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "8:00-10:00", "08:00:00", "10:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 12:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "10:00-12:00", "10:00:00", "12:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 14:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "12:00-14:00", "12:00:00", "14:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 16:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "14:00-16:00", "14:00:00", "16:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 18:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "16:00-18:00", "16:00:00", "18:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 20:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "18:00-20:00", "18:00:00", "20:00:00"));
        }
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 22:00:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "20:00-22:00", "20:00:00", "22:00:00"));
        }
        // The last slot ends at 23:59:00, so its end still falls on the same date string.
        if (CommonUtils.compareDate(CommonUtils.getNowDate(), date + " 23:59:00") == -1) {
            mTimeList.add(new SelectTimeDto(false, "22:00-23:59", "22:00:00", "23:59:00"));
        }
        // 当天所有时段都已过去时列表为空
        if (mTimeList.isEmpty()) {
            // Clearing the times keeps a slot chosen for an earlier day from being booked on this
            // day.
            startTime = "";
            endTime = "";
            return;
        }
        // Defaults the choice to the earliest remaining slot, so confirming without a tap books
        // that one.
        mTimeList.get(0).setSelect(true);
        startTime = mTimeList.get(0).getStartTime();
        endTime = mTimeList.get(0).getEndTime();
    }

    @Override
    public void onBackPressed() {
        finishBottom();
    }
}
