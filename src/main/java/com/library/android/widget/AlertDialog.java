/*
 * Shows a message dialog with a positive button and an optional negative button. Builder stores
 * the message, the cancel behaviour and the button settings. show() creates the dialog (the
 * constructor sizes its window), applies those settings, binds the buttons through bindButton and
 * displays it. Each show() makes a new dialog.
 */
package com.library.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.library.android.R;

/**
 * 提示框: a message with one or two buttons. A button closes the dialog and then runs its listener,
 * if any. Without setNegativeButton only the positive button shows.
 */
public class AlertDialog extends Dialog {
    private final TextView tvMsg;
    private final TextView tvNegative;
    private final TextView tvPositive;
    /**
     * Divider between the two buttons; it is hidden together with the negative button.
     */
    private final View line;

    private AlertDialog(Context context) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        setContentView(view);
        tvMsg = view.findViewById(R.id.lib_alert_msg);
        tvNegative = view.findViewById(R.id.lib_alert_negative);
        tvPositive = view.findViewById(R.id.lib_alert_positive);
        line = view.findViewById(R.id.lib_alert_line);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the screen width, e.g. 1080 px gives 864 px; the height keeps its
            // existing value.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        // A null text leaves the label set in the layout.
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it is already closed when
                // the listener executes.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String msg;
        /**
         * Defaults to true: back press and outside taps close the dialog unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;
        /**
         * Only setNegativeButton sets this, so the negative button stays hidden by default.
         */
        private boolean showNegative;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * listener may be null: the button then only closes the dialog.
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.showNegative = true;
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Unlike the negative button, the positive one always shows; this sets only its label and
         * action.
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.tvMsg.setText(msg);
            // The one flag controls both back press and outside taps.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // Bound even without setPositiveButton; the button then keeps its layout label and
            // only closes the dialog.
            dialog.bindButton(dialog.tvPositive, positiveText, positiveListener);
            if (showNegative) {
                dialog.bindButton(dialog.tvNegative, negativeText, negativeListener);
            } else {
                dialog.tvNegative.setVisibility(View.GONE);
                dialog.line.setVisibility(View.GONE);
            }
            dialog.show();
            return dialog;
        }
    }
}
