/*
 * Screen for buying exchange currency: it loads the balance, rules, rate and preset packages from
 * MineApi, shows the packages in a three-column grid, and lets the user either tap a preset or
 * type a custom amount. The two input paths share mIsCustom, mAmount and mCurrency, and each path
 * clears the other's selection so only one source is active at a time. Pressing recharge checks
 * the chosen values and opens CheckPasswordActivity for a payment password. The result handler
 * then sends amount, currency and password to rechargeNew, finishing with RESULT_OK on success.
 */
package com.altador.module_mine.ui.equipment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dto.RechargeCurrencyDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ExchangeCurrencyActivity extends BaseActivity {


    @BindView(R2.id.tv_rule)
    TextView tvRule;

    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    @BindView(R2.id.tv_balance)
    TextView tvBalance;

    @BindView(R2.id.rv_recharge_amount)
    RecyclerView rvRechargeAmount;

    @BindView(R2.id.et_custom_amount)
    EditText etCustomAmount;

    @BindView(R2.id.btn_recharge)
    Button btnRecharge;

    @BindView(R2.id.tv_need_pay_amount)
    TextView tvNeedPayAmount;

    private BaseQuickAdapter mAdapter;

    /**
     * Rows shown in the grid; replaced by the server's list on load, so the click handlers index
     * the same list that was handed to the adapter.
     */
    private List<RechargeCurrencyDto.ChildrenBean> mList;

    private String mRules;

    /**
     * Rate string from the server, passed to ToolUtil.twoStringDivide with the custom currency
     * amount to get the money to pay; set only when the load succeeds.
     */
    private String mRate;

    /**
     * Money to pay, sent to rechargeNew; filled by a tapped preset or, on recharge, from the
     * custom input, and cleared whenever the custom text becomes non-empty.
     */
    private String mAmount = "";

    /**
     * Currency to receive, sent to rechargeNew; follows the same fill and clear rules as mAmount.
     */
    private String mCurrency = "";

    /**
     * Payment password returned by CheckPasswordActivity and used by the next recharge call.
     */
    private String mPassword = "";

    /**
     * True while the custom field is the source; it starts true so that, with nothing tapped,
     * recharge checks the empty custom text and asks the user to choose or fill in an amount.
     */
    private boolean mIsCustom = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_exchange_currency;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<RechargeCurrencyDto.ChildrenBean, BaseViewHolder>(R.layout.mine_item_exchange_currency_amount, mList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, RechargeCurrencyDto.ChildrenBean item) {
                String coinVal = item.getCoinVal();
                // Values longer than five characters push the unit onto a second line, e.g.
                // "100000" (six characters) shows the number above the unit.
                String coinValUnit = coinVal.length() > 5 ? "\n兑换币" : "兑换币";
                SpannableStringBuilder builder = new SpannableStringBuilder(coinVal);
                //设置文字的前景色
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //设置字体大小（绝对值dp）  相对大小RelativeSizeSpan
                //AbsoluteSizeSpan(20)第二个参数boolean dip  如果为true，表示前面的字体大小单位为dip，否则为像素。
                builder.setSpan(new AbsoluteSizeSpan(20, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //设置粗体
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // The number's spans are EXCLUSIVE_INCLUSIVE, so appending stretches them over the
                // unit too; the unit's own colour and 12dp spans are set afterwards over just the
                // appended tail, while the bold span still reaches it.
                builder.append(coinValUnit);
                //单位部分的前景色和字体大小
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), builder.length() - coinValUnit.length(), builder.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(12, true), builder.length() - coinValUnit.length(), builder.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.setText(R.id.tv_exchange_currency, builder);

                holder.setText(R.id.tv_price, "¥" + ToolUtil.formatDecimal(item.getVal()));
                // The selected preset gets the alternate background; this is re-evaluated for
                // every cell on notifyDataSetChanged.
                holder.setBackgroundResource(R.id.ll_item, item.isSelect() ? R.drawable.shape_ffffff_05e685_10dp : R.drawable.shape_ffffff_10dp);
            }
        };
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvRechargeAmount.setLayoutManager(manager);
        rvRechargeAmount.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing the custom text first fires afterTextChanged with empty text, which
                // only hides the pay line; mIsCustom is set false afterwards so the preset stays
                // the source.
                etCustomAmount.setText("");
                mIsCustom = false;
                mAmount = mList.get(position).getVal();
                mCurrency = mList.get(position).getCoinVal();
                // Deselect every row, then select the tapped one, so exactly one preset is
                // highlighted.
                for (RechargeCurrencyDto.ChildrenBean bean : mList) {
                    bean.setSelect(false);
                }
                mList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
            }
        });

        etCustomAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty input takes over: it deselects presets and wipes mAmount and
                // mCurrency so stale preset values are not sent; the custom values are computed
                // again on recharge.
                if (!TextUtils.isEmpty(etCustomAmount.getText().toString().trim())) {
                    for (RechargeCurrencyDto.ChildrenBean bean : mList) {
                        bean.setSelect(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    mIsCustom = true;
                    mCurrency = "";
                    mAmount = "";
                    // Price preview from the same twoStringDivide call with RoundingMode.UP that
                    // the recharge path uses, so the shown and sent amounts agree.
                    tvNeedPayAmount.setText("需支付：" + ToolUtil.twoStringDivide(etCustomAmount.getText().toString().trim(), mRate, RoundingMode.UP) + "元");
                    tvNeedPayAmount.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the line's space in the layout.
                    tvNeedPayAmount.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void apiRequest() {

        rechargeCurrency();
    }

    @OnClick({R2.id.tv_rule, R2.id.btn_recharge})
    public void onClick(View view) {
        // Rapid repeat taps are ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_rule) {
            new CouponRulesDialog(mContext, mRules).show();
        } else if (i == R.id.btn_recharge) {
            if (mIsCustom) {
                // The custom path reads the field at click time.
                mCurrency = etCustomAmount.getText().toString().trim();
                if (TextUtils.isEmpty(mCurrency)) {
                    toast("请选择或填写充值金额！");
                    return;
                }
                // Rejects when compareSize against "50" returns -1 or against "1000" returns 1, so
                // a result of 0 at either bound passes.
                if (ToolUtil.compareSize(mCurrency, "50") == -1 || ToolUtil.compareSize(mCurrency, "1000") == 1) {
                    toast("兑换币请填写50-1000任意整数！");
                    return;
                }
                // The pay amount is derived here, since typing clears mAmount.
                mAmount = ToolUtil.twoStringDivide(mCurrency, mRate, RoundingMode.UP);
            }

            // Final guard for both paths: empty preset values or an empty computed amount stop
            // here, before the password step.
            if (TextUtils.isEmpty(mCurrency) || TextUtils.isEmpty(mAmount)) {
                toast("操作失败！请确定充值信息是否正确！");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("total_amount", mAmount);
            // Request code 10006 is matched in onActivityResult; only total_amount is passed to
            // the password screen.
            startActivityFromBottomForResult(bundle, CheckPasswordActivity.class, 10006);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled password screen leaves all state unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 10006:
                // The password comes back as the pay_password extra; an empty value shows a
                // failure toast instead of recharging.
                mPassword = data.getStringExtra("pay_password");
                if (!TextUtils.isEmpty(mPassword)) {
                    recharge();
                } else {
                    toast("操作失败！请稍后重试。");
                }
                break;
        }
    }

    /**
     * 获取充值兑换币信息
     */
    private void rechargeCurrency() {
        Http.http.createApi(MineApi.class)
                .rechargeCurrency()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RechargeCurrencyDto>(mContext) {
                    @Override
                    public void onSuccess(RechargeCurrencyDto data, String msg) {
                        // The balance, rules, rate and list all come from this one response.
                        tvBalance.setText(data.getCoinNum());
                        mRules = data.getRules();
                        mRate = data.getRate();
                        mList = data.getChildren();
                        // setList receives the new mList so the grid and the click handlers use
                        // the same rows.
                        mAdapter.setList(mList);
                        // Hides the loading state; on failure showError gets statusLayout so the
                        // error is shown in the same layout.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 充值
     */
    private void recharge() {
        Http.http.createApi(MineApi.class)
                .rechargeNew(mAmount, mCurrency, mPassword)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("充值成功！");
                        // RESULT_OK tells the calling screen the recharge went through.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Called without statusLayout, so the loaded screen stays in place and the
                        // user can retry.
                        showError(code, msg);
                    }
                });

    }

}
