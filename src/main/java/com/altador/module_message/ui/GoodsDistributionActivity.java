/*
 * Order delivery screen that returns its layout from bindLayout, has ButterKnife fill its view
 * fields, and sets up a vertical goods list in initView. mList feeds a BaseQuickAdapter that
 * inflates one goods item layout per entry. Taps on the phone icon, the navigation row and the
 * complete button all go to one onClick method that branches on the view id. The complete button
 * asks for confirmation in a dialog that a tap outside it does not dismiss.
 */
package com.altador.module_message.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.base.BaseActivity;
import com.altador.module_message.R;
import com.altador.module_message.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：订单配送
 */
public class GoodsDistributionActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R2.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R2.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R2.id.btn_complete)
    Button btnComplete;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Backing data for mAdapter, with one item row per entry.
     */
    private List<String> mList;
    /**
     * Inflates the goods item layout for each entry of mList.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        // The layout resource for this screen; every bound id below must exist in it.
        return R.layout.msg_activity_goods_distribution;
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        mList.add("");
        mList.add("");
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.msg_item_integral_goods, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };
        // A LinearLayoutManager with default settings lays the goods out in one vertical column.
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        rvGoods.setAdapter(mAdapter);
    }

    @Override
    public void apiRequest() {

    }

    /**
     * Each listed view gets this method as its click handler, so every id here needs a matching
     * branch below.
     */
    @OnClick({R2.id.iv_call_phone, R2.id.ll_navigation, R2.id.btn_complete})
    public void onClick(View view) {
        // The branch is chosen by comparing the clicked view's id with each bound id.
        if (view.getId() == R.id.iv_call_phone) {
            ToolUtil.dialPhoneNumber(mContext, "");
        } else if (view.getId() == R.id.ll_navigation) {

        } else if (view.getId() == R.id.btn_complete) {
            showPromptDialog();
        }
    }

    private void showPromptDialog() {
        // setCanceledOnTouchOutside(false) means only the dialog's own buttons close it.
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(false)
                .setTitleTxt("提示")
                .setContentTxt("是否确认配送完成？")
                .setSubmitTxt("确认")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean positiveBtn) {
                    }
                }).show();
    }
}
