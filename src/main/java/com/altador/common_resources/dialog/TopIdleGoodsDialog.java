/*
 * Builds and shows a centred notice with content text, an optional hint and a submit button that
 * closes it. The Builder creates the dialog and finds its views in its constructor, so each setter
 * changes the views at once and can be called in any order before show. show wires the submit
 * button and then displays the dialog; no result is reported back.
 */
package com.altador.common_resources.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.altador.common_resources.R;

/**
 * 置顶闲置物品
 */

public class TopIdleGoodsDialog {

    public static class Builder {

        private Dialog dialog;
        private Context mContext;
        private TextView tvContext, tvHint, tvSubmit;

        public Builder(Context context) {

            mContext = context;

            View view = LayoutInflater.from(context).inflate(R.layout.res_dialog_top_idle_goods, null);
            tvContext = view.findViewById(R.id.tv_content);
            tvHint = view.findViewById(R.id.tv_hint);
            tvSubmit = view.findViewById(R.id.tv_submit);

            dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // With centre gravity, x and y are offsets from the centred position, so zero keeps
            // the dialog exactly centred.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        /**
         * 设置内容文本
         */
        public Builder setContentText(String message) {
            tvContext.setText(message);
            return this;
        }

        /**
         * 是否显示提示
         */
        public Builder isShowHint(int is_open) {
            // Only 0 shows the hint; every other value hides it.
            if (is_open == 0) {
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * 设置提示文本
         */
        public Builder setHintText(String message) {
            // Null or empty input is ignored, keeping the text from the layout or from an earlier
            // call.
            if (!TextUtils.isEmpty(message)) {
                tvHint.setText(message);
            }
            return this;
        }

        /**
         * The submit handler is attached here rather than in the constructor, so a Builder that is
         * never shown never sets it.
         */
        public void show() {
            setLayout();
            dialog.show();
        }

        private void setLayout() {
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
