/*
 * Shows a centred notice with the latest payment date and a close button. The constructor sets up
 * the window and installs the inflated layout, and only then calls initView, which fills in the
 * date text and wires the button to dismiss.
 */
package com.altador.common_resources.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altador.common_resources.utils.CommonUtils;
import com.library.android.R;
import com.library.android.utils.DimenUtils;

/**
 * 缴费规则提示框
 */

public class PaymentRulesDialog extends Dialog {

    private TextView tvLatestDate;
    private Button btnClose;

    private Context mContext;
    /**
     * Expected in yyyy-MM-dd form, since that is the input pattern passed to
     * CommonUtils.getTimeStr.
     */
    private String mLatestDate;//最迟缴费日期

    public PaymentRulesDialog(@NonNull Context context, String latestDate) {
        super(context);
        mContext = context;
        mLatestDate = latestDate;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = this.getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_payment_rules, null);
        int width = DimenUtils.getScreenWidth(mContext);
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        initView(view);
    }

    /**
     * The view argument is not used; lookups go through Dialog.findViewById, which works because
     * setContentView has already run in the constructor.
     */
    private void initView(View view) {
        tvLatestDate = findViewById(com.altador.common_resources.R.id.tv_latest_date);
        btnClose = findViewById(com.altador.common_resources.R.id.btn_close);

        // The date is passed with the yyyy-MM-dd input pattern and an output pattern using year,
        // month and day units, and the result follows the fixed label.
        tvLatestDate.setText("最迟缴费时间" + CommonUtils.getTimeStr(mLatestDate, "yyyy-MM-dd", "yyyy年MM月dd日"));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
