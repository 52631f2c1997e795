/*
 * Shows the exchange-coin balance and the list of coin transactions. apiRequest starts two
 * independent requests. The balance call also fills mRules, which the rule link opens in a dialog,
 * and the records call fills the adapter and toggles the empty label. Pull-to-refresh repeats only
 * the records request, and tapping a row opens the detail screen with that record's id.
 */
package com.altador.module_mine.ui.equipment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dto.ExchangeRecordDto;
import com.altador.common_resources.dto.RechargeCurrencyDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录页面，显示兑换币余额及兑换记录列表。
 */
public class ExchangeRecordsActivity extends BaseActivity {

    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_rule)
    TextView tvRule;
    @BindView(R2.id.rv_exchange_records)
    RecyclerView rvExchangeRecords;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    /**
     * Bound to the same id that is passed to addMultiStatusView; the records request uses it to
     * end loading or to show errors.
     */
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Rules text from the balance reply. It stays empty until that reply arrives, and until then
     * the rule link shows a toast instead of a dialog.
     */
    private String mRules;
    private BaseQuickAdapter mAdapter;

    private List<ExchangeRecordDto> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_exchange_records;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Records arrive in one request, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<ExchangeRecordDto, BaseViewHolder>(R.layout.mine_item_exchange_records, mList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, ExchangeRecordDto item) {
                // Type 1 rows are recharges: a fixed title, a + sign and the neutral color. Every
                // other type shows its own title with a - sign in the highlight color; for
                // example, a type 2 record trading 30 coins shows -30.
                helper.setText(R.id.tv_title, item.getType() == 1 ? "兑换币充值" : item.getTitle());
                helper.setText(R.id.tv_time, item.getCreateTime());
                String pf = item.getType() == 1 ? "+" : "-";
                helper.setText(R.id.tv_amount, pf + item.getTradeCoins());
                helper.setTextColorRes(R.id.tv_amount, item.getType() == 1 ? R.color.color_333333 : R.color.color_fe7022);
            }
        };
        rvExchangeRecords.setLayoutManager(new LinearLayoutManager(mContext));
        rvExchangeRecords.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                ExchangeRecordDto item = (ExchangeRecordDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Only the record id is passed, under the key "id".
                bundle.putString("id", item.getId());
                startActivity(bundle,ExchangeRecordsDetailActivity.class);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                // Refresh reloads the records only, not the balance or the rules.
                exchangeRecord();
            }
        });
    }

    @Override
    public void apiRequest() {
        rechargeCurrency();
        exchangeRecord();
    }

    @OnClick(R2.id.tv_rule)
    public void onClick() {
        // Ignores a second tap that comes too soon after the first, so the dialog does not open
        // twice.
        if (CommonUtils.isFastDoubleClick()) return;
        if (TextUtils.isEmpty(mRules)) {
            toast("规则信息获取失败！请稍后再试！");
        } else {
            CouponRulesDialog dialog = new CouponRulesDialog(mContext, mRules);
            dialog.show();
        }
    }


    /**
     * 兑换币余额
     */
    private void rechargeCurrency() {
        Http.http.createApi(MineApi.class).rechargeCurrency().compose(mContext.applySchedulers()).subscribe(new RxObserver<RechargeCurrencyDto>(mContext) {
            @Override
            public void onSuccess(RechargeCurrencyDto data, String message) {
                // The coin count is shown as the server's text, without formatting.
                tvBalance.setText(data.getCoinNum());
                mRules = data.getRules();
            }

            @Override
            public void onError(String code, String msg) {
                showError(code, msg);
            }
        });
    }

    /**
     * 兑换记录
     */
    private void exchangeRecord() {
        Http.http.createApi(MineApi.class).exchangeRecord().compose(mContext.applySchedulers()).subscribe(new RxObserver<List<ExchangeRecordDto>>(mContext) {
            @Override
            public void onSuccess(List<ExchangeRecordDto> data, String message) {
                statusLayout.showFinished();
                // Both branches replace the list, so an empty reply also clears rows from an
                // earlier load; only the visibility of the empty label differs.
                if (data.size() > 0) {
                    mAdapter.setList(data);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    mAdapter.setList(data);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Errors are routed through the status layout, so it does not stay in its loading
                // state.
                showError(code, msg, statusLayout);
            }

            @Override
            public void hideProgress() {
                super.hideProgress();
                showRefreshHide(refreshLayout);
            }
        });
    }

}
