/*
 * Shows a full-width sheet pinned to the bottom of the screen with three navigation choices and a
 * cancel entry. The constructor does all the setup: it configures the window, inflates the layout,
 * then binds one click handler to each entry. Each choice handler calls the matching
 * OnClickListener method, if a listener was given, and then dismisses; cancel only dismisses. The
 * dialog is ready to show as soon as it is constructed.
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
import android.widget.TextView;

import com.library.android.R;
import com.library.android.utils.DimenUtils;

/**
 * 导航弹出框
 **/
public class NavigationDialog extends Dialog {

    private Context mContext;
    private TextView tvTenCent, tvBaiDu, tvGaoDe, tvCancel;

    public NavigationDialog(Context context, OnClickListener listener) {
        super(context);

        this.mContext = context;
        // requestFeature has to run before any content is set on the window, so this call stays
        // ahead of setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        // A fully transparent window background leaves only the inflated layout visible, without
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = this.getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_navigation, null);
        // Using the screen width lets the content span the full width at the bottom of the screen.
        int width = DimenUtils.getScreenWidth(mContext);
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        tvTenCent = view.findViewById(com.altador.common_resources.R.id.tv_tencent);
        tvBaiDu = view.findViewById(com.altador.common_resources.R.id.tv_baidu);
        tvGaoDe = view.findViewById(com.altador.common_resources.R.id.tv_gaode);
        tvCancel = view.findViewById(com.altador.common_resources.R.id.tv_cancel);

        tvTenCent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog still closes after the tap either way.
                if (listener != null) {
                    listener.onTenCentListener();
                }
                dismiss();
            }
        });

        tvBaiDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBaiDuListener();
                }
                dismiss();
            }
        });

        tvGaoDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGaoDeListener();
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Callback for the three choices only; cancel, or dismissal by any other means, reports
     * nothing.
     */
    public interface OnClickListener {
        void onTenCentListener();

        void onBaiDuListener();

        void onGaoDeListener();
    }
}
