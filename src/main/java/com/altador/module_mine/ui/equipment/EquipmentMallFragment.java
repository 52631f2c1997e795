/*
 * Shows the exchange-coin mall screen: the user's coin balance, a rules text and a two-column grid
 * of goods. Loading is chained: rechargeCurrency fetches the balance and rules, and only when it
 * succeeds does it call goodsList, which fills the adapter and toggles tvEmpty. Pull-to-refresh
 * reruns goodsList alone. Coming back from the recharge screen with RESULT_OK reruns the whole
 * chain. Taps on the header views open the address, record or recharge screens or the rules
 * dialog, and a tap on a grid cell opens that item's detail screen.
 */
package com.altador.module_mine.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dto.GoodsListDto;
import com.altador.common_resources.dto.RechargeCurrencyDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备商城fg
 */
public class EquipmentMallFragment extends BaseFragment {
    @BindView(R2.id.ll_address)
    LinearLayout llAddress;
    @BindView(R2.id.tv_record)
    TextView tvRecord;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_rule)
    TextView tvRule;
    @BindView(R2.id.btn_recharge)
    Button btnRecharge;
    @BindView(R2.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;

    /**
     * Backing list handed to the adapter at creation; each later load replaces the adapter's data
     * through setList.
     */
    private List<GoodsListDto> mList;
    private BaseQuickAdapter mAdapter;
    /**
     * Filled only by a successful rechargeCurrency call; until then it is empty and the rule tap
     * shows a toast instead of the dialog.
     */
    private String mRules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_equipment_mall;
    }

    @Override
    public void initView(View v) {
        addMultiStatusView(R.id.status_layout);
        // The goodsList request takes no page argument and returns the whole list, so only
        // pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<GoodsListDto, BaseViewHolder>(R.layout.mine_item_equipment, mList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GoodsListDto _goodsList) {
                // Fades each image in over 500 ms and falls back to a placeholder mipmap if
                // loading fails.
                Glide.with(EquipmentMallFragment.this.mContext)
                        .load(_goodsList.getMainPic())
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .error(R.mipmap.icon_pl_common)
                        .into((ImageView) baseViewHolder.getView(R.id.iv_goods_image));

                baseViewHolder.setText(R.id.tv_name, _goodsList.getTitle());
                // The value of getRule is shown as the exchanged count, placed between the fixed
                // label texts.
                baseViewHolder.setText(R.id.tv_sales_volume, "已兑" + _goodsList.getRule() + "份");
                // The coin price goes through ToolUtil.formatDecimal and is followed by the
                // currency word.
                baseViewHolder.setText(R.id.tv_price, ToolUtil.formatDecimal(_goodsList.getNeedCoins()) + "兑换币");
            }
        };
        // Two cells per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rvGoods.setLayoutManager(manager);
        rvGoods.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Drops a rapid second tap so the detail screen is not opened twice.
                if (CommonUtils.isFastDoubleClick()) return;
                GoodsListDto goodsListDto = (GoodsListDto) adapter.getItem(i);
                Bundle bundle = new Bundle();
                // The detail activity reads the item id from the extras under the key "goods_id".
                bundle.putString("goods_id", goodsListDto.getId());
                startActivity(bundle, EquipmentDetailsActivity.class);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads only the goods list, so the balance and rules keep the values from the
                // last rechargeCurrency call.
                goodsList();
            }
        });
    }

    @Override
    public void apiRequest() {
        // The first load starts with the balance request. The list is fetched only from its
        // success callback, so if that request fails the grid stays unloaded.
        rechargeCurrency();
    }

    @OnClick({R2.id.ll_address, R2.id.tv_record, R2.id.tv_rule, R2.id.btn_recharge})
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.ll_address) {//我的地址
            startActivity(MyAddressActivity.class);
        } else if (id == R.id.tv_record) {//兑换记录
            startActivity(ExchangeRecordsActivity.class);
        } else if (id == R.id.tv_rule) {//规则
            // mRules is still empty here if rechargeCurrency has not succeeded yet or returned no
            // rules.
            if (TextUtils.isEmpty(mRules)) {
                toast("规则信息获取失败！请稍后再试！");
                return;
            }
            CouponRulesDialog couponRulesDialog = new CouponRulesDialog(mContext, mRules);
            couponRulesDialog.show();
        } else if (id == R.id.btn_recharge) {//充值
            // The request code must match the 10006 checked in onActivityResult, or the
            // post-recharge reload never runs.
            startActivityForResult(ExchangeCurrencyActivity.class, 10006);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results and other request codes are ignored. On success the status layout
        // shows loading and the balance-then-list chain runs again so the new coin count appears.
        if (resultCode == Activity.RESULT_OK && requestCode == 10006) {
            statusLayout.showLoading();
            rechargeCurrency();
        }
    }

    /**
     * 我的兑换币
     */
    private void rechargeCurrency() {
        Http.http.createApi(MineApi.class)
                .rechargeCurrency()
                .compose(mContext.<RechargeCurrencyDto>applySchedulers())
                .subscribe(new RxObserver<RechargeCurrencyDto>(mContext) {
                    @Override
                    public void onSuccess(RechargeCurrencyDto data, String msg) {
                        tvBalance.setText(data.getCoinNum());
                        // Rules are cached here for the rule dialog; every successful reload
                        // overwrites them.
                        mRules = data.getRules();
                        goodsList();
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        // Unlike the list request, this error is passed to the status layout, so a
                        // failed balance call shows the error state for the whole screen.
                        showError(errorCode, error, statusLayout);
                    }
                });
    }

    /**
     * 商品列表
     */
    private void goodsList() {
        Http.http.createApi(MineApi.class)
                .goodsList()
                .compose(mContext.<List<GoodsListDto>>applySchedulers())
                .subscribe(new RxObserver<List<GoodsListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<GoodsListDto> data, String msg) {
                        // Clears the loading state that onActivityResult may have shown.
                        statusLayout.showFinished();
                        // Every result replaces the adapter; an empty result also shows
                        // tvEmpty.
                        if (data.size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                            mAdapter.setList(data);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            mAdapter.setList(data);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        // The server's error text is shown in the empty view in place of the grid.
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText(error);
                        showError(errorCode, error);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // Also ends the pull-to-refresh animation when the observer hides its
                        // progress.
                        showRefreshHide(refreshLayout);
                    }
                });
    }
}
