/*
 * Shows the review state of the user's idle-goods mall application and offers the matching next
 * step. Each time the screen resumes, applyInfo() fetches the application record and caches the
 * authority and has-applied flags through HawkUtils. It then picks an icon, a message and which of
 * the three buttons is visible. onClick routes those buttons. Reapply asks for confirmation and
 * calls applyOpen(), which marks the application as made and opens the deposit screen. Enter opens
 * IdleGoodsActivity and closes this one, and pay opens EarnestMoneyActivity.
 */
package com.altador.module_mine.ui.idle_goods;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.ApplyInfoDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class ApplyResultActivity extends BaseActivity {

    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;
    @BindView(R2.id.tv_apply_result)
    TextView tvApplyResult;
    @BindView(R2.id.btn_reapply)
    Button btnReapply;
    @BindView(R2.id.btn_enter)
    Button btnEnter;
    @BindView(R2.id.btn_pay)
    Button btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void apiRequest() {
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_apply_result;
    }

    @Override
    public void initView() {
        // Hands the status layout to BaseActivity. applyInfo() later switches it with
        // showFinished() on success or passes it to showError() on failure.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView refetches the status whenever the user returns, for
        // example after paying on EarnestMoneyActivity, so the buttons follow the newest server
        // state.
        applyInfo();
    }

    @OnClick({R2.id.btn_reapply, R2.id.btn_enter, R2.id.btn_pay})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_reapply) {
            new CommonDialog.Builder(mContext).setCanceledOnTouchOutside(false).isShowTitle(true)
                    .setTitleTxt("提示").setContentTxt("确定重新提交审核？").setSubmitTxt("确定").setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean flag) {
                            if (flag) {
                                applyOpen();
                            }
                        }
                    }).show();
        } else if (id == R.id.btn_enter) {
            startActivity(IdleGoodsActivity.class);
            // finish() removes this result screen from the back stack, so pressing back from the
            // mall does not land here again.
            finish();
        } else if (id == R.id.btn_pay) {
            startActivity(EarnestMoneyActivity.class);
        }
    }

    /**
     * 申请信息
     */
    private void applyInfo() {
        Http.http.createApi(MineApi.class).applyInfo().compose(mContext.applySchedulers())
                .subscribe(new RxObserver<ApplyInfoDto>(mContext) {
                    @Override
                    public void onSuccess(ApplyInfoDto dto, String msg) {
                        // Both flags are saved on every successful response, before any status
                        // branch runs.
                        HawkUtils.saveIdleAuthority(dto.getHasAuthority());
                        HawkUtils.saveIdleHasApply(dto.getHasApply());
                        // Status "1" means an application is active, and auditStatus then picks
                        // the view. "2" shows the success icon with only the enter button. "3"
                        // shows the fail icon, a refund message and only the reapply button. Any
                        // other value shows the clock icon.
                        if ("1".equals(dto.getStatus())) {
                            if ("2".equals(dto.getAuditStatus())) {
                                ivStatus.setImageResource(R.mipmap.icon_success);
                                tvApplyResult.setText("闲置商城权限审核通过");
                                btnReapply.setVisibility(View.GONE);
                                btnEnter.setVisibility(View.VISIBLE);
                                btnPay.setVisibility(View.GONE);
                            } else if ("3".equals(dto.getAuditStatus())) {
                                ivStatus.setImageResource(R.mipmap.icon_fail);
                                tvApplyResult.setText("闲置商城权限审核失败\n保证金已原路返回");
                                btnReapply.setVisibility(View.VISIBLE);
                                btnEnter.setVisibility(View.GONE);
                                btnPay.setVisibility(View.GONE);
                            } else {
                                ivStatus.setImageResource(R.mipmap.icon_clock);
                                // isPayMargin "0" means the deposit is unpaid: the text asks for
                                // payment and only the pay button shows. Any other value says the
                                // review is in progress and hides all three buttons.
                                tvApplyResult.setText("0".equals(dto.getIsPayMargin()) ? "请缴纳保证金！" : "闲置商城权限审核中...");
                                btnReapply.setVisibility(View.GONE);
                                btnEnter.setVisibility(View.GONE);
                                btnPay.setVisibility("0".equals(dto.getIsPayMargin()) ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Any status other than "1", including null, shows the
                            // refunded-deposit message and only the reapply button.
                            ivStatus.setImageResource(R.mipmap.icon_fail);
                            tvApplyResult.setText("已退还保证金，可以重新申请闲置商城权限");
                            btnReapply.setVisibility(View.VISIBLE);
                            btnEnter.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);
                        }
                        // Every branch above sets all three buttons, so no visibility left over
                        // from an earlier resume survives.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The status layout is passed here, so the error is shown through the
                        // page's status view; applyOpen() reports errors without it.
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 重新申请
     */
    private void applyOpen() {
        Http.http.createApi(MineApi.class).applyOpen().compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        // Stores "1" locally as soon as the server accepts, without refetching, so
                        // the cached has-applied flag is set before the deposit screen opens.
                        HawkUtils.saveIdleHasApply("1");
                        // This screen stays open beneath, so coming back from payment runs
                        // onResume and reloads the status.
                        ApplyResultActivity.this.startActivity(EarnestMoneyActivity.class);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ApplyResultActivity.this.showError(code, msg);
                    }
                });
    }
}
