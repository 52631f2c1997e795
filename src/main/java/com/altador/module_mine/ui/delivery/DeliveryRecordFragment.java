/*
 * Shows a list of delivery records whose layout depends on an order type passed in when the
 * fragment is created. newInstance puts the type into the arguments, onCreate reads it back into
 * orderType, and initView builds the rows from it. initListener then attaches handlers to the
 * adapter: a row tap opens the detail screen with the same type, and two buttons inside each row
 * open confirmation dialogs.
 */
package com.altador.module_mine.ui.delivery;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.base.BaseFragment;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DeliveryRecordFragment extends BaseFragment {

    @BindView(R2.id.rv_delivery)
    RecyclerView rvDelivery;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Holds five empty strings. convert never reads its item, so only the list's size matters: it
     * sets how many rows appear.
     */
    private List<String> mList;
    private BaseQuickAdapter mAdapter;
    /**
     * Read once in onCreate and used by convert and the row click handler. It must be set before
     * the adapter binds any rows, because convert calls orderType.equals directly.
     */
    private String orderType;

    /**
     * This is the only place the "delivery_center_type" argument is written. onCreate reads it
     * back under the same key, so the type survives when the system recreates the fragment from
     * its saved arguments.
     */
    public static DeliveryRecordFragment newInstance(String orderType) {
        DeliveryRecordFragment fragment = new DeliveryRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("delivery_center_type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, orderType stays null and the first convert call fails on
        // equals.
        if (getArguments() != null) {
            orderType = getArguments().getString("delivery_center_type");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_delivery_record;
    }

    @Override
    public void initView(View view) {

        // Five entries give five identical rows. Changing the count here changes the number of
        // rows and nothing else.
        mList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            mList.add("");
        }

        // Every row is bound from the same literal texts, so only the two visibility calls change
        // between order types.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_delivery, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                // setGone(id, true) hides the view. For type "0" the confirm-time row is hidden
                // and the operate row shown; for any other value it is the other way round, so
                // exactly one of the two is visible.
                helper.setGone(R.id.ll_confirm_time, orderType.equals("0"));
                helper.setGone(R.id.ll_operate, !orderType.equals("0"));
                helper.setText(R.id.tv_order_number, "202103130492");
                helper.setText(R.id.tv_delivery_address, "武汉市洪山区交货中心");
                helper.setText(R.id.tv_delivery_time, "2021-09-01 14:00:00");
                helper.setText(R.id.tv_confirm_time, "2021-09-01 15:00:00");
                helper.setText(R.id.tv_amount, "¥10.00");
            }
        };
        // A RecyclerView draws nothing without a layout manager. This one stacks the rows
        // vertically.
        rvDelivery.setLayoutManager(new LinearLayoutManager(mContext));
        rvDelivery.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The child-click listener below only fires for view ids registered here. A new button in
        // the item layout needs its id added to this call.
        mAdapter.addChildClickViewIds(R.id.btn_contact_site, R.id.btn_confirm);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The details screen receives only the order type, not the tapped position, so
                // every row opens the same kind of detail view.
                Bundle bundle = new Bundle();
                bundle.putString("delivery_center_type", orderType);
                startActivity(bundle, DeliveryOrderDetailsActivity.class);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps outside the dialog are ignored, so the user must choose one of the two
                // buttons.
                if (view.getId() == R.id.btn_contact_site) { // 联系现场负责人
                    new CommonDialog.Builder(mContext)
                            .setCanceledOnTouchOutside(false)
                            .isShowTitle(false)
                            .setContentTxt("13800000000")
                            .setSubmitTxt("呼叫")
                            .setCancelTxt("取消")
                            .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                @Override
                                public void onClick(boolean isSubmit) {
                                    // isSubmit is false for the cancel button, which only closes
                                    // the dialog.
                                    if (isSubmit) {
                                        toast("呼出");
                                    }
                                }
                            })
                            .show();
                } else if (view.getId() == R.id.btn_confirm) { // 确认
                    // Same dialog setup as the contact branch, but with a title. Only the submit
                    // button acts.
                    new CommonDialog.Builder(mContext)
                            .setCanceledOnTouchOutside(false)
                            .isShowTitle(true)
                            .setTitleTxt("提示")
                            .setContentTxt("是否确认该交货单？")
                            .setSubmitTxt("确定")
                            .setCancelTxt("取消")
                            .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                @Override
                                public void onClick(boolean isSubmit) {
                                    if (isSubmit) {
                                        toast("确定");
                                    }
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public void apiRequest() {

    }
}
