package com.library.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.android.R;

/**
 * 列表底部加载提示: the footer of a paged list. It starts in the loading state; showError puts the
 * error text in place of the spinner, showFinished hides the footer once loading has ended.
 */
public class FooterView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView tvText;

    public FooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.layout_footer_view, this);
        progressBar = findViewById(R.id.lib_footer_progress);
        tvText = findViewById(R.id.lib_footer_text);
    }

    /**
     * 显示错误提示
     */
    public void showError(String msg) {
        progressBar.setVisibility(View.GONE);
        tvText.setText(msg);
        tvText.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * 结束加载
     */
    public void showFinished() {
        progressBar.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }
}
