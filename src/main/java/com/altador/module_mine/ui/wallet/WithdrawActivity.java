/*
 * Withdraws a typed amount from the wallet balance. apiRequest loads the balance into mBalance and
 * the header, and a text watcher keeps the amount field in a plain decimal form. The 全部 link
 * copies the formatted balance into the field. Submitting checks that the amount is present, above
 * zero and not above mBalance, then asks for confirmation. Only a successful withdrawal sets
 * RESULT_OK and finishes.
 */
package com.altador.module_mine.ui.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.BalanceDto;
import com.altador.module_mine.R;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;

/**
 * 提现: withdraws part or all of the wallet balance to the bound WeChat account. Opened for a result
 * from the wallet, and only when WeChat is bound; a successful withdrawal returns RESULT_OK so the
 * wallet reloads its balance and bills.
 */
public class WithdrawActivity extends BaseActivity {

    private TextView tvBalance;
    private EditText etAmount;
    private TextView tvAll;
    private Button btnWithdraw;

    /**
     * 可提现余额, from the balance request. Null until it has answered.
     */
    private String mBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_withdraw;
    }

    @Override
    public void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        etAmount = findViewById(R.id.et_amount);
        tvAll = findViewById(R.id.tv_all);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        // Attaches the status layout driven by the balance request.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void initListener() {
        super.initListener();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared field is left alone.
                if (TextUtils.isEmpty(s.toString())) return;
                // A lone "." becomes "0.".
                if (s.toString().equals(".")) {
                    // Setting text inside onTextChanged fires this watcher again with the new
                    // text, and "0." then passes all three checks, so there is no loop. Selection
                    // 2 puts the cursor after the point.
                    etAmount.setText("0.");
                    etAmount.setSelection(2);
                    return;
                }
                // 小数点后最多两位
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    // The number of digits after the point is the length minus one minus the point
                    // index. For "12.345" that is 6 - 1 - 2 = 3, which is more than 2, so the text
                    // is cut at index 2 + 3 = 5, giving "12.34". Extra digits are cut, not
                    // rounded.
                    CharSequence cut = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etAmount.setText(cut);
                    etAmount.setSelection(cut.length());
                    return;
                }
                // A leading zero may only be followed by ".".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    // After a leading zero the second character must be ".", so "05" becomes "0"
                    // while "0.5" is kept. Everything after the first character is dropped, so
                    // pasting "012" also yields "0".
                    etAmount.setText(s.subSequence(0, 1));
                    etAmount.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 全部提现
                if (!TextUtils.isEmpty(mBalance)) {
                    // Nothing happens before the balance has arrived. Afterward the field receives
                    // the formatted balance, and the watcher still cuts it to two decimals.
                    etAmount.setText(ToolUtil.formatDecimal(mBalance));
                    etAmount.setSelection(etAmount.getText().length());
                }
            }
        });

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is both checked here and sent on confirmation; it is final
                // because the dialog callback uses it.
                final String amount = etAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    toast("提现金额不能为空！");
                    return;
                }
                // Any comparison result other than 1 against "0" is refused, so zero amounts such
                // as "0" or "0.00" never reach the dialog.
                if (ToolUtil.compareSize(amount, "0") != 1) {
                    toast("提现金额必须大于0！");
                    return;
                }
                // Only a result of 1 against the balance is refused, so an amount equal to the
                // balance passes.
                if (ToolUtil.compareSize(amount, mBalance) == 1) {
                    toast("提现金额不能大于可提现余额！");
                    return;
                }
                // The request starts only from the dialog's submit button; cancelling leaves the
                // field unchanged.
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("确定提现" + ToolUtil.formatDecimal(amount) + "元到微信吗？")
                        .setSubmitTxt("确定")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean isSubmit) {
                                if (isSubmit) {
                                    withdrawal(amount);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void apiRequest() {
        getBalance();
    }

    /**
     * 钱包余额
     */
    private void getBalance() {
        Http.http.createApi(MineApi.class)
                .getBalance()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<BalanceDto>(mContext) {
                    @Override
                    public void onSuccess(BalanceDto data, String message) {
                        // mBalance is kept unformatted; formatting is applied only for display and
                        // in the 全部 link.
                        mBalance = data.getBalance();
                        tvBalance.setText("可提现余额：" + ToolUtil.formatDecimal(mBalance) + "元");
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message, statusLayout);
                    }
                });
    }

    /**
     * 提现
     */
    private void withdrawal(String amount) {
        Http.http.createApi(MineApi.class)
                .withdrawal(amount)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        toast("提现成功！");
                        // Only this success path sets RESULT_OK before closing; a failure keeps
                        // the screen open with the amount for another try.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }
}
