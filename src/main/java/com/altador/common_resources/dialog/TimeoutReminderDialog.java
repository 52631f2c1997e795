/*
 * Centred dialog that shows a day count in large text with a small day unit after it, plus a close
 * button. All setup happens in the constructor, which builds the styled text from the day string
 * it is given.
 */
package com.altador.common_resources.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.library.android.R;
import com.library.android.utils.DimenUtils;

/**
 * 超时提醒
 */
public class TimeoutReminderDialog extends Dialog {

    private Context mContext;
    /**
     * Shown as-is ahead of the unit; all of its characters get the large size span.
     */
    private String mDay;

    private TextView tvDay;
    private Button btnClose;

    public TimeoutReminderDialog(Context context, String day) {
        super(context);
        mContext = context;
        mDay = day;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = this.getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_timeout_reminder, null);
        int width = DimenUtils.getScreenWidth(mContext);
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        tvDay = findViewById(com.altador.common_resources.R.id.tv_day);
        btnClose = findViewById(com.altador.common_resources.R.id.btn_close);

        SpannableStringBuilder style = new SpannableStringBuilder(mDay);
        // Sizes are in dp because the second argument is true. The span is inclusive at its end,
        // so the character appended next also falls inside it.
        style.setSpan(new AbsoluteSizeSpan(85, true), 0, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //字体大小
        style.append("天");
        // This 16dp span is set on the last character only, after the append; with a day of "3"
        // the text becomes "3天", the first span now covers both characters and this one covers the
        // unit alone.
        style.setSpan(new AbsoluteSizeSpan(16, true), style.length() - 1, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //字体大小
        tvDay.setText(style);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });
    }
}
