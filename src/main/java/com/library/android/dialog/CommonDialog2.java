package com.library.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.android.R;

/**
 * 通用提示框 with a single button: optional title, a message and one submit button whose
 * background can be replaced (setSubmitsBackgroundRes). The button closes the dialog and reports
 * onClick(true).
 */
public class CommonDialog2 extends Dialog {

    private CommonDialog2(Context context) {
        super(context, R.style.dialog);
    }

    public static class Builder {
        private final Context context;
        private boolean canceledOnTouchOutside = true;
        private boolean showTitle = true;
        private String titleTxt;
        private String contentTxt;
        private String submitTxt;
        private int submitBackgroundRes;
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

        /**
         * A drawable resource for the submit button's background.
         */
        public Builder setSubmitsBackgroundRes(int submitBackgroundRes) {
            this.submitBackgroundRes = submitBackgroundRes;
            return this;
        }

        public Builder setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
            this.onBtnClickListener = onBtnClickListener;
            return this;
        }

        public CommonDialog2 show() {
            final CommonDialog2 dialog = new CommonDialog2(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_common2, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            TextView tvTitle = view.findViewById(R.id.lib_common2_title);
            TextView tvContent = view.findViewById(R.id.lib_common2_content);
            TextView tvSubmit = view.findViewById(R.id.lib_common2_submit);

            tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            if (titleTxt != null) tvTitle.setText(titleTxt);
            tvContent.setText(contentTxt);
            if (submitTxt != null) tvSubmit.setText(submitTxt);
            if (submitBackgroundRes != 0) tvSubmit.setBackgroundResource(submitBackgroundRes);

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onBtnClickListener != null) onBtnClickListener.onClick(true);
                }
            });

            CommonDialog.setWidth(dialog, context);
            dialog.show();
            return dialog;
        }

        public interface OnBtnClickListener {
            void onClick(boolean isSubmit);
        }
    }
}
