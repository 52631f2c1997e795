/*
 * Shows one delivery note whose state comes solely from the "delivery_center_type" extra, since no
 * request fills it. initView picks between the to-confirm layout (status 待确认 with the operate
 * buttons) and the confirmed layout (the confirm-time row). The confirm dialog switches the views
 * to the confirmed layout in place. The contact button offers to dial a fixed site phone.
 */
package com.altador.module_mine.ui.delivery;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;
import com.library.android.dialog.CommonDialog;
import com.library.android.utils.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 交货单详情: one delivery note of the delivery records. Like the list (DeliveryRecordFragment) it
 * has no delivery API to fill its values. "delivery_center_type" "0" is a note still to be
 * confirmed (contact / confirm buttons); any other type is a confirmed note (confirm time).
 */
public class DeliveryOrderDetailsActivity extends BaseActivity {

    private TextView tvStatus;
    private LinearLayout llConfirmTime;
    private TextView tvConfirmTime;
    private LinearLayout llOperate;
    private Button btnContactSite;
    private Button btnConfirm;

    private String orderType;

    /**
     * 现场负责人电话 (sample value, as in the list).
     */
    private static final String SITE_PHONE = "13800000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_delivery_order_details;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // This is null when the extra is absent, and that case falls into the confirmed branch in
        // initView.
        orderType = bundle.getString("delivery_center_type");
    }

    @Override
    public void initView() {
        tvStatus = findViewById(R.id.tv_status);
        llConfirmTime = findViewById(R.id.ll_confirm_time);
        tvConfirmTime = findViewById(R.id.tv_confirm_time);
        llOperate = findViewById(R.id.ll_operate);
        btnContactSite = findViewById(R.id.btn_contact_site);
        btnConfirm = findViewById(R.id.btn_confirm);

        // Only the exact string "0" counts as to-confirm; null, "1" or any other value shows the
        // note as confirmed, with the operate row hidden.
        boolean toConfirm = "0".equals(orderType);
        tvStatus.setText(toConfirm ? "待确认" : "已确认");
        // The confirm-time row and the operate row are always set opposite to each other, so
        // exactly one of them is visible.
        llConfirmTime.setVisibility(toConfirm ? View.GONE : View.VISIBLE);
        llOperate.setVisibility(toConfirm ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initListener() {
        super.initListener();
        btnContactSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 联系现场负责人
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(false)
                        .setContentTxt(SITE_PHONE)
                        .setSubmitTxt("呼叫")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean isSubmit) {
                                // Cancel only closes the dialog; the dial helper is reached only
                                // through the submit button.
                                if (isSubmit) {
                                    ToolUtil.dialPhoneNumber(mContext, SITE_PHONE);
                                }
                            }
                        })
                        .show();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                                // On submit the screen changes the same views that initView sets
                                // for a confirmed note, so it looks as if it had been opened with
                                // a non-"0" type.
                                if (isSubmit) {
                                    // No delivery API: the note is shown as confirmed now.
                                    tvStatus.setText("已确认");
                                    // The confirm time is the device's local time at the moment of
                                    // confirming, formatted as year-month-day hour:minute:second.
                                    // Nothing here stores it, so reopening the note shows it by
                                    // its intent type again.
                                    tvConfirmTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                                    llConfirmTime.setVisibility(View.VISIBLE);
                                    // Hiding the operate row removes both buttons, so the note
                                    // cannot be confirmed twice on this screen.
                                    llOperate.setVisibility(View.GONE);
                                    toast("确认成功！");
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void apiRequest() {

    }
}
