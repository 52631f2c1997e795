/*
 * Shows two lists of people the current order can be handed to, loaded in one request keyed by the
 * order id from the launch bundle, and lets the user pick one, confirm in a dialog and submit the
 * transfer. onGetIntentBundle stores orderId, orderStatus and openType, initView builds both
 * adapters over empty lists, and apiRequest fetches the data and fills them. A tap on a row's
 * button goes through transferOrder to transfer, which posts an EventBus event for the screen that
 * opened this one and then finishes. The bound view fields must be set before initView or
 * initListener use them.
 */
package com.altador.module_order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.TransferRecyclerListDto;
import com.altador.common_resources.event.OrderDetailEvent;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 转单页面
 */
public class TransferOrderActivity extends BaseActivity {

    @BindView(R2.id.rv_priority)
    RecyclerView rvPriority;
    /**
     * Heading for the second list; it is hidden together with rvTransferOrder when that list has
     * no rows.
     */
    @BindView(R2.id.tv_transfer_list)
    TextView tvTransferList;
    @BindView(R2.id.rv_transfer_order)
    RecyclerView rvTransferOrder;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;//状态布局

    //优占列表
    private List<TransferRecyclerListDto.FirstTransferOrderListBean> mPriorityList;

    //转单列表
    private List<TransferRecyclerListDto.TransferOrderListBean> mTransferOrderList;

    /**
     * Id of the order being transferred; both requests send it.
     */
    private String orderId;
    /**
     * Status code of the order, read in transfer(): from a list screen "1" and "2" choose which
     * list event is posted, and from a detail screen it is forwarded unchanged.
     */
    private String orderStatus;
    /**
     * Which kind of screen opened this one: 0 makes transfer() post an OrderListEvent, 1 an
     * OrderDetailEvent, and any other value posts nothing.
     */
    private int openType;

    /**
     * Both adapters use the same row layout and the same binding steps, and differ only in the
     * item type they hold.
     */
    private BaseQuickAdapter mPriorityAdapter;
    private BaseQuickAdapter mTransferOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_transfer_order;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        mPriorityList = new ArrayList<>();
        mTransferOrderList = new ArrayList<>();

        // Each row shows avatar, name, a fixed in-service label and the served count, bound in
        // convert for every visible item.
        mPriorityAdapter = new BaseQuickAdapter<TransferRecyclerListDto.FirstTransferOrderListBean, BaseViewHolder>(R.layout.order_item_transfer_order, mPriorityList) {
            @Override
            protected void convert(BaseViewHolder helper, TransferRecyclerListDto.FirstTransferOrderListBean item) {
                // If Glide cannot load the avatar, icon_photo is shown instead.
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.icon_photo).into((CircleImageView) helper.getView(R.id.iv_photo));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_status, "服务中");
                // The count is followed by the unit character, e.g. a served number of 3 shows as
                // "3单".
                helper.setText(R.id.tv_order_number, item.getInServedNum() + "单");
            }
        };

        rvPriority.setLayoutManager(new LinearLayoutManager(mContext));
        rvPriority.setAdapter(mPriorityAdapter);

        mTransferOrderAdapter = new BaseQuickAdapter<TransferRecyclerListDto.TransferOrderListBean, BaseViewHolder>(R.layout.order_item_transfer_order, mTransferOrderList) {
            @Override
            protected void convert(BaseViewHolder helper, TransferRecyclerListDto.TransferOrderListBean item) {
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.icon_photo).into((CircleImageView) helper.getView(R.id.iv_photo));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_status, "服务中");
                helper.setText(R.id.tv_order_number, item.getInServedNum() + "单");
            }
        };

        rvTransferOrder.setLayoutManager(new LinearLayoutManager(mContext));
        rvTransferOrder.setAdapter(mTransferOrderAdapter);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);

        // Missing keys leave the two strings null and openType at 0, the Bundle default.
        orderId = bundle.getString("order_id");
        orderStatus = bundle.getString("order_status");
        openType = bundle.getInt("open_type");
    }

    @Override
    public void initListener() {
        super.initListener();

        // Only taps on btn_transfer_order inside a row reach the listener, and both lists hand the
        // chosen person's id and name to transferOrder.
        mPriorityAdapter.addChildClickViewIds(R.id.btn_transfer_order);
        mPriorityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast matches the item type this adapter was built with.
                TransferRecyclerListDto.FirstTransferOrderListBean item = (TransferRecyclerListDto.FirstTransferOrderListBean) adapter.getItem(position);
                transferOrder(item.getId(), item.getName());
            }
        });

        mTransferOrderAdapter.addChildClickViewIds(R.id.btn_transfer_order);
        mTransferOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TransferRecyclerListDto.TransferOrderListBean item = (TransferRecyclerListDto.TransferOrderListBean) adapter.getItem(position);
                transferOrder(item.getId(), item.getName());
            }
        });
    }

    @Override
    public void apiRequest() {
        // The only network load on this screen; its result decides both lists and what
        // statusLayout shows.
        getTransferRecyclerList();
    }

    //获取转单回收人员列表
    private void getTransferRecyclerList() {
        Http.http.createApi(OrderApi.class)
                .transferRecyclerList(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<TransferRecyclerListDto>(mContext) {

                    @Override
                    public void onSuccess(TransferRecyclerListDto response, String msg) {

                        // The empty view appears only when both lists are empty; if either has
                        // rows, both adapters are refilled from the response.
                        if (response.getFirstTransferOrderList().size() <= 0 && response.getTransferOrderList().size() <= 0) {
                            statusLayout.showEmpty();
                        } else {
                            mPriorityList = response.getFirstTransferOrderList();
                            mTransferOrderList = response.getTransferOrderList();

                            mPriorityAdapter.setList(mPriorityList);
                            mTransferOrderAdapter.setList(mTransferOrderList);

                            // E.g. two priority rows and zero others still show content, but the
                            // second heading and list are hidden.
                            tvTransferList.setVisibility(mTransferOrderList.size() <= 0 ? View.GONE : View.VISIBLE);
                            rvTransferOrder.setVisibility(mTransferOrderList.size() <= 0 ? View.GONE : View.VISIBLE);

                            statusLayout.showFinished();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The error is shown inside statusLayout, in place of the lists.
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * Asks for confirmation first; touching outside does not close the dialog, so only its two
     * buttons do.
     */
    private void transferOrder(String id, String name) {
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt("是否提交转单申请给【" + name + "】?")
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean isSubmit) {
                        // Cancel only closes the dialog; the request is sent only on confirm.
                        if (isSubmit) {
                            transfer(id);
                        }
                    }
                })
                .show();
    }

    //申请转单
    private void transfer(String id) {
        // Sends this order's id together with the chosen person's id.
        Http.http.createApi(OrderApi.class)
                .transfer(orderId, id)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {

                    @Override
                    public void onSuccess(Object response, String msg) {
                        toast("转单申请提交成功！");

                        // From a list screen, status "1" posts list event "5" and "2" posts "6",
                        // while other statuses post nothing; from a detail screen the status is
                        // passed on as it is.
                        if (openType == 0) {
                            if (orderStatus.equals("1")) {
                                EventBus.getDefault().post(new OrderListEvent("5"));
                            } else if (orderStatus.equals("2")) {
                                EventBus.getDefault().post(new OrderListEvent("6"));
                            }
                        } else if(openType == 1){
                            EventBus.getDefault().post(new OrderDetailEvent(orderStatus));
                        }

                        // Closes after every success, whether or not an event was posted.
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Unlike the list load, a failure here only reports the error and leaves
                        // the screen open.
                        showError(code, msg);
                    }
                });
    }

}
