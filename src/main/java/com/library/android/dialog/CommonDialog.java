/*
 * Builds and shows a two-button confirmation dialog in one call. Builder collects the texts, the
 * outside-touch behaviour and a listener. show() inflates dialog_common, fills its views, sizes
 * the window and returns the dialog already on screen. Title, submit and cancel texts left null
 * keep the layout's own text, but the message is always set. The constructor is private, so every
 * dialog comes from Builder.show().
 */
package com.library.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.library.android.R;

/**
 * 通用确认框: optional title, a message and two buttons (cancel / submit). Either button closes the
 * dialog and reports which one was tapped: onClick(true) for submit, onClick(false) for cancel.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * By default a touch outside closes the dialog; closing it that way calls no listener,
         * since only the two buttons report.
         */
        private boolean canceledOnTouchOutside = true;
        /**
         * When false, the title is hidden (GONE) even if titleTxt was set.
         */
        private boolean showTitle = true;
        private String titleTxt;
        private String contentTxt;
        private String submitTxt;
        private String cancelTxt;
        private OnBtnClickListener onBtnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder isShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setTitleTxt(String titleTxt) {
            this.titleTxt = titleTxt;
            return this;
        }

        public Builder setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
            return this;
        }

        public Builder setSubmitTxt(String submitTxt) {
            this.submitTxt = submitTxt;
            return this;
        }

        public Builder setCancelTxt(String cancelTxt) {
            this.cancelTxt = cancelTxt;
            return this;
        }

        public Builder setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
            this.onBtnClickListener = onBtnClickListener;
            return this;
        }

        public CommonDialog show() {
            final CommonDialog dialog = new CommonDialog(context);
            // The view is inflated with no parent, so the width comes from setWidth below rather
            // than from the layout's root.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            TextView tvTitle = view.findViewById(R.id.lib_common_title);
            TextView tvContent = view.findViewById(R.id.lib_common_content);
            TextView tvCancel = view.findViewById(R.id.lib_common_cancel);
            TextView tvSubmit = view.findViewById(R.id.lib_common_submit);

            tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            if (titleTxt != null) tvTitle.setText(titleTxt);
            // Set even when null, which leaves the message empty.
            tvContent.setText(contentTxt);
            if (submitTxt != null) tvSubmit.setText(submitTxt);
            if (cancelTxt != null) tvCancel.setText(cancelTxt);

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the callback can safely
                    // open another dialog.
                    dialog.dismiss();
                    if (onBtnClickListener != null) onBtnClickListener.onClick(true);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onBtnClickListener != null) onBtnClickListener.onClick(false);
                }
            });

            // The width is applied to the window's attributes before show().
            setWidth(dialog, context);
            dialog.show();
            return dialog;
        }

        public interface OnBtnClickListener {
            void onClick(boolean isSubmit);
        }
    }

    /**
     * 80% of the screen width.
     */
    static void setWidth(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        // getWindow() can return null; in that case the dialog keeps its theme's width.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The product is truncated to a whole pixel: a 1080 px wide screen gives 864, and 1081
            // px gives 864.8, which becomes 864.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }
}
