/*
 * Shows a service-fee screen: a grid of five payment terms, the fee quote for the chosen term, and
 * a per-year list of past payments, and starts a WeChat payment for the chosen term. mMonth and
 * mYear hold the current term and year. Tapping a term changes mMonth and re-queries the fee info,
 * and choosing a year changes mYear and re-queries the records. Paying requests an order for
 * mMonth from MineApi and hands the returned fields to the WeChat SDK. A ServiceFeeEvent resets
 * the term to one month and reloads both sections.
 */
package com.altador.module_mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.PaymentRulesDialog;
import com.altador.common_resources.dialog.TimeoutReminderDialog;
import com.altador.common_resources.dto.PayRecordListDto;
import com.altador.common_resources.dto.ServiceFeeInfoDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.event.ServiceFeeEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.library.android.widget.pickview.DatePickView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务费
 */
public class ServiceFeeActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_timeout_reminder)
    TextView tvTimeoutReminder;
    @BindView(R2.id.ll_service_info)
    LinearLayout llServiceInfo;
    @BindView(R2.id.tv_latest_date)
    TextView tvLatestDate;
    @BindView(R2.id.tv_remaining_days)
    TextView tvRemainingDays;
    @BindView(R2.id.tv_explain)
    TextView tvExplain;
    @BindView(R2.id.tv_amount)
    TextView tvAmount;
    @BindView(R2.id.tv_discount)
    TextView tvDiscount;
    @BindView(R2.id.btn_pay)
    Button btnPay;
    @BindView(R2.id.tv_service_cycle)
    TextView tvServiceCycle;
    @BindView(R2.id.rv_term)
    RecyclerView rvTerm;
    @BindView(R2.id.tv_progress_hint)
    TextView tvProgressHint;
    @BindView(R2.id.progressbar)
    ProgressBar progressbar;
    @BindView(R2.id.tv_progress)
    TextView tvProgress;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.rv_progress)
    RecyclerView rvProgress;
    @BindView(R2.id.tv_closing_date)
    TextView tvClosingDate;
    @BindView(R2.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R2.id.tv_year)
    TextView tvYear;
    @BindView(R2.id.ll_select_year)
    LinearLayout llSelectYear;
    @BindView(R2.id.rv_payment_details)
    RecyclerView rvPaymentDetails;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Renders mTermList in a three-column grid. Item colors follow each PayMonth's select flag, so
     * any change to those flags must be followed by notifyDataSetChanged.
     */
    private BaseQuickAdapter mTermAdapter;
    /**
     * Five fixed term choices built in initView; one is selected at a time, and its month string
     * is mirrored in mMonth.
     */
    private List<PayMonth> mTermList;
    /**
     * mList is replaced by the response list on each non-empty records load. An empty response
     * leaves it and the adapter untouched and only hides the list.
     */
    private BaseQuickAdapter mAdapter;
    private List<PayRecordListDto> mList;
    /**
     * Year sent to getPayRecordList; it is replaced by the picked year.
     */
    private String mYear = "2023";
    /**
     * Term length in months, sent to both getServiceFeeInfo and payServiceFee. It starts at "1" to
     * match the pre-selected first term.
     */
    private String mMonth = "1";
    private IWXAPI iwxapi;
    /**
     * Fee expiry date from the last getServiceFeeInfo response for an open region, passed to
     * PaymentRulesDialog; null until such a response arrives.
     */
    private String mLatestDate;
    /**
     * Stays true until the reminder dialog has been shown once, so later fee refreshes in this
     * activity don't show it again.
     */
    private boolean mIsFirstShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_service_fee;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Created with no app id. The id from each payment response is registered just before
        // sending, in WeChatPay.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        mTermList = new ArrayList<>();
        // This order must match the mTermList indices used by the click listener. Index 0 starts
        // selected, and onServiceFeeRefresh reselects it.
        mTermList.add(new PayMonth(true, "一个月", "1"));
        mTermList.add(new PayMonth(false, "两个月", "2"));
        mTermList.add(new PayMonth(false, "三个月", "3"));
        mTermList.add(new PayMonth(false, "半年", "6"));
        mTermList.add(new PayMonth(false, "一年", "12"));
        mList = new ArrayList<>();
        mTermAdapter = new BaseQuickAdapter<PayMonth, BaseViewHolder>(R.layout.mine_item_service_term, mTermList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PayMonth item) {
                helper.setText(R.id.tv_term, item.getText());
                if (item.isSelect()) {
                    helper.setTextColorRes(R.id.tv_term, R.color.color_05e685);
                    helper.setBackgroundResource(R.id.tv_term, R.drawable.shape_ffffff_05e685_5dp);
                } else {
                    helper.setTextColorRes(R.id.tv_term, R.color.color_999999);
                    helper.setBackgroundResource(R.id.tv_term, R.drawable.shape_ffffff_dcdcdc_5dp);
                }
            }
        };
        // Three columns put the five terms on two rows, three and then two.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvTerm.setLayoutManager(manager);
        rvTerm.setAdapter(mTermAdapter);

        mAdapter = new BaseQuickAdapter<PayRecordListDto, BaseViewHolder>(R.layout.mine_item_payment_record, mList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PayRecordListDto item) {
                helper.setText(R.id.tv_amount, "¥" + item.getAmount());
                helper.setText(R.id.tv_time, item.getPayTime());
                helper.setText(R.id.tv_trade_no, item.getTradeNo());
                // Service start and end arrive as yyyy-MM-dd and are reformatted with Chinese
                // year, month and day markers, joined by a dash.
                helper.setText(R.id.tv_service_cycle, CommonUtils.getTimeStr(item.getServiceStart(), "yyyy-MM-dd", "yyyy年MM月dd日") + "-" + CommonUtils.getTimeStr(item.getServiceEnd(), "yyyy-MM-dd", "yyyy年MM月dd日"));
            }
        };
        rvPaymentDetails.setLayoutManager(new LinearLayoutManager(mContext));
        rvPaymentDetails.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Needs mTermAdapter and mTermList from initView, so initView has to run before this.
        mTermAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every flag before setting the tapped one, keeping a single selection. For
                // example, tapping the fourth item sets mMonth to "6" and refetches the fee quote
                // for six months.
                for (PayMonth payMonth : mTermList) {
                    payMonth.setSelect(false);
                }
                mMonth = mTermList.get(position).getMonth();
                mTermList.get(position).setSelect(true);
                mTermAdapter.notifyDataSetChanged();
                // Only the fee quote depends on the term; the payment records are left as they
                // are.
                getServiceFeeInfo();
            }
        });
    }

    @Override
    public void apiRequest() {
        getServiceFeeInfo();
        getPayRecordList();
    }

    /**
     * Returns the screen to its initial state: first term selected and mMonth "1". Then both the
     * fee info and the records for the current mYear are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceFeeRefresh(ServiceFeeEvent event) {
        for (PayMonth payMonth : mTermList) {
            payMonth.setSelect(false);
        }
        mTermList.get(0).setSelect(true);
        mTermAdapter.notifyDataSetChanged();
        mMonth = "1";
        apiRequest();
    }

    @OnClick({R2.id.tv_explain, R2.id.btn_pay, R2.id.ll_select_year})
    public void onClick(View view) {
        //双击相应处理
        if (CommonUtils.isFastDoubleClick()) {
            // Repeat clicks reported by isFastDoubleClick are dropped before any branch runs, so a
            // quick double tap on pay does not start a second order request.
            return;
        }
        int id = view.getId();
        // Ids are compared against R.id while the annotation uses R2.id, the ButterKnife form for
        // library modules whose R ids are not compile-time constants.
        if (id == R.id.tv_explain) {
            new PaymentRulesDialog(mContext, mLatestDate).show();
        } else if (id == R.id.btn_pay) {
            // Payment goes through the WeChat app. Without its package, the user is told so and
            // sent to its store page instead.
            if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                payServiceFee();
            } else {
                toast("您尚未安装微信！");
                openMarket("com.tencent.mm");
            }
        } else if (id == R.id.ll_select_year) {
            DatePickView datePickView = new DatePickView(mContext, 5, "2020-1-1 23:59", "2050-12-31 23:59");
            datePickView.setOnSureListener(new DatePickView.OnSureListener() {
                @Override
                public void onDoneListener(Date date) {
                    // Only the year of the chosen date is kept. The records list is reloaded for
                    // it under a loading indicator that both record callbacks hide.
                    showLoading();
                    mYear = ToolUtil.millionToY(date.getTime());
                    tvYear.setText(mYear + "年");
                    getPayRecordList();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * 获取服务费信息
     */
    private void getServiceFeeInfo() {
        // Fetches the fee quote for mMonth. On success the fee views are refreshed and the status
        // layout is finished; on error the layout shows the error state.
        Http.http.createApi(MineApi.class).getServiceFeeInfo(mMonth)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<ServiceFeeInfoDto>(mContext, true) {
                    @Override
                    public void onSuccess(ServiceFeeInfoDto data, String msg) {
                        // A region without the service shows the empty state and returns before
                        // any field, including mLatestDate, is updated.
                        if (!data.isOpen()) {
                            statusLayout.showEmpty("该地区暂未开通服务！");
                            return;
                        }
                        mLatestDate = data.getLatestDate();
                        // Status 3 shows the timeout reminder and hides the service info block;
                        // other statuses do the reverse. Status 2 only changes the pay button
                        // label.
                        tvTimeoutReminder.setVisibility(data.getServiceFeeStatus() == 3 ? View.VISIBLE : View.GONE);
                        tvLatestDate.setText("服务费到期时间：" + CommonUtils.getTimeStr(data.getLatestDate(), "yyyy-MM-dd", "yyyy年MM月dd日"));
                        tvRemainingDays.setText("距离服务费到期还有：" + data.getRemainingDays() + "天");
                        llServiceInfo.setVisibility(data.getServiceFeeStatus() == 3 ? View.GONE : View.VISIBLE);
                        tvServiceCycle.setText("本次缴费周期：" + CommonUtils.getTimeStr(data.getServiceStart(), "yyyy-MM-dd", "yyyy年MM月dd日") + "-" + CommonUtils.getTimeStr(data.getServiceEnd(), "yyyy-MM-dd", "yyyy年MM月dd日"));
                        tvAmount.setText("¥" + data.getNeedPayServiceFee());
                        tvDiscount.setText("已优惠¥" + data.getDiscountAmount());
                        // The discount line shows only when compareSize of the discount against
                        // "0" returns 1.
                        tvDiscount.setVisibility(ToolUtil.compareSize(data.getDiscountAmount(), "0") == 1 ? View.VISIBLE : View.GONE);
                        btnPay.setText(data.getServiceFeeStatus() == 2 ? "提前缴费" : "缴费");
                        if (mIsFirstShow) {
                            // The reminder needs status 1, plus a compareSize of remaining days
                            // against "7" that is not 1 and against "0" that is 1. mIsFirstShow is
                            // cleared only when the dialog shows, so a first response that misses
                            // these conditions does not stop a later one from showing it.
                            if (data.getServiceFeeStatus() == 1 && ToolUtil.compareSize(data.getRemainingDays(), "7") != 1 && ToolUtil.compareSize(data.getRemainingDays(), "0") == 1) {
                                new TimeoutReminderDialog(mContext, data.getRemainingDays()).show();
                                mIsFirstShow = false;
                            }
                        }
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 缴费记录
     */
    private void getPayRecordList() {
        // Loads the payment records for mYear. A non-empty list replaces the adapter data and is
        // shown; an empty one hides the list and shows tvEmpty.
        Http.http.createApi(MineApi.class).getPayRecordList(mYear)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<PayRecordListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<PayRecordListDto> data, String msg) {
                        hideLoading();
                        if (data.size() > 0) {
                            rvPaymentDetails.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            mList = data;
                            mAdapter.setList(mList);
                        } else {
                            rvPaymentDetails.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        showError(code, msg);
                    }
                });
    }

    /**
     * 缴费
     */
    private void payServiceFee() {
        // Requests a payment order for the selected mMonth term. The response carries the fields
        // the WeChat SDK request is built from.
        Http.http.createApi(MineApi.class).payServiceFee(mMonth)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WeChatPayDto>(mContext, true) {
                    @Override
                    public void onSuccess(WeChatPayDto dto, String s) {
                        if (dto != null) {
                            // Stores pay type 2 through HawkUtils before launching the payment; a
                            // null response does nothing.
                            HawkUtils.savePayType(2);
                            WeChatPay(dto);
                        }
                    }

                    @Override
                    public void onError(String s, String message) {
                        showError(s, message);
                    }
                });
    }

    /**
     * Copies each order field unchanged into a PayReq, registers the response's app id with the
     * SDK and sends the request. The payment result is not handled in this method.
     */
    private void WeChatPay(WeChatPayDto dto) {
        PayReq request = new PayReq();
        request.appId = dto.getAppId();
        request.partnerId = dto.getPartnerid();
        request.prepayId = dto.getPrepayid();
        request.packageValue = dto.getPackage1();
        request.nonceStr = dto.getNonceStr();
        request.sign = dto.getSign();
        request.timeStamp = dto.getTimestamp();
        iwxapi.registerApp(request.appId);
        iwxapi.sendReq(request);
    }

    /**
     * 打开应用市场，指定包的详情页，需手机安装应用市场
     *
     * @param packageName 包名
     */
    private void openMarket(String packageName) {
        // The market: scheme opens the package's page in whichever store app handles it.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting only when something resolves the intent avoids ActivityNotFoundException on
        // devices without a store app.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * One term option: the label shown in the grid, the month count sent to the API as a string,
     * and the selection flag that drives its colors.
     */
    public static class PayMonth {
        private boolean isSelect;
        private String text;
        private String month;

        public PayMonth(boolean isSelect, String text, String month) {
            this.isSelect = isSelect;
            this.text = text;
            this.month = month;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
