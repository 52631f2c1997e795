/*
 * Switches a screen area between a loading indicator, a panel with an image, tip text and refresh
 * button, and a hidden state; the error, empty and no-network variants differ only in the image
 * and text they set. Every constructor ends in init, which inflates the status layout into this
 * view and caches its four children; each show method then sets their visibility and the outer
 * view's together. A tap on the refresh text notifies the registered LoadingListener and then
 * returns to the loading state, so callers reload in the listener and later call showFinished or
 * another show method with the outcome.
 */
package com.library.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.android.R;

public class StatusLayout extends LinearLayout {
    private RelativeLayout loadingView;
    private ImageView ivStatusImage;
    private TextView tvTips;
    private TextView tvRefresh;
    /**
     * Holds the text last passed to setMessage; it starts empty and is never read back from the
     * tip view.
     */
    private String message = "";
    private int image = R.drawable.ic_empty;
    private LoadingListener loadingListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this as root attaches the layout as children of this LinearLayout, so the
     * findViewById calls below search that inflated tree.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_status, this);
        loadingView = findViewById(R.id.loading_view);
        ivStatusImage = findViewById(R.id.iv_status_image);
        tvTips = findViewById(R.id.tv_tips);
        tvRefresh = findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after construction or left
                // null, in which case the tap only shows the loading state.
                if (loadingListener != null) {
                    loadingListener.onLoadingListener(view);
                }
                showLoading();
            }
        });
    }

    /**
     * 隐藏布局
     */
    public void showFinished() {
        // Hides the whole layout, whichever state it shows, so the content beneath becomes
        // visible; any later show call makes it visible again.
        setVisibility(GONE);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // Only the loading view stays visible, so no earlier image, tip or refresh button lingers
        // beside the spinner.
        loadingView.setVisibility(VISIBLE);
        ivStatusImage.setVisibility(GONE);
        tvTips.setVisibility(GONE);
        tvRefresh.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 显示网络错误
     */
    public void showError() {
        // This four-view visibility block is identical in every error, empty and no-network
        // method; only the image resource and the message differ.
        loadingView.setVisibility(GONE);
        ivStatusImage.setVisibility(VISIBLE);
        tvTips.setVisibility(VISIBLE);
        tvRefresh.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        ivStatusImage.setImageResource(R.drawable.icon_ants);
        setMessage("呀，加载失败了(´･_･`)");
    }

    /**
     * 显示网络错误
     */
    public void showError(String message) {
        loadingView.setVisibility(GONE);
        ivStatusImage.setVisibility(VISIBLE);
        tvTips.setVisibility(VISIBLE);
        tvRefresh.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        ivStatusImage.setImageResource(R.drawable.icon_ants);
        setMessage(message);
    }

    /**
     * 显示空数据
     */
    public void showEmpty() {
        loadingView.setVisibility(GONE);
        ivStatusImage.setVisibility(VISIBLE);
        tvTips.setVisibility(VISIBLE);
        tvRefresh.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        ivStatusImage.setImageResource(R.drawable.icon_ants);
        setMessage("空空如也，啥都没有(-_-)");
    }

    /**
     * 显示空数据
     */
    public void showEmpty(int image) {
        // image is a drawable resource id passed straight to setImageResource.
        loadingView.setVisibility(GONE);
        ivStatusImage.setVisibility(VISIBLE);
        tvTips.setVisibility(VISIBLE);
        tvRefresh.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        ivStatusImage.setImageResource(image);
        setMessage("空空如也，啥都没有(-_-)");
    }

    /**
     * 显示空数据
     */
    public void showEmpty(String message) {
        loadingView.setVisibility(GONE);
        ivStatusImage.setVisibility(VISIBLE);
        tvTips.setVisibility(VISIBLE);
        tvRefresh.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        ivStatusImage.setImageResource(R.drawable.icon_ants);
        setMessage(message);
    }

    /**
     * 显示空数据
     */
    public void showEmpty(int image, String message) {
        loadingView.setVisibility(GONE);
        ivStatusImage.setVisibility(VISIBLE);
        tvTips.setVisibility(VISIBLE);
        tvRefresh.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        ivStatusImage.setImageResource(image);
        setMessage(message);
    }

    /**
     * 显示无网络
     */
    public void showNotNetwork(String message) {
        loadingView.setVisibility(GONE);
        ivStatusImage.setVisibility(VISIBLE);
        tvTips.setVisibility(VISIBLE);
        tvRefresh.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        ivStatusImage.setImageResource(R.drawable.icon_ants);
        setMessage(message);
    }

    public void setRefreshText(String text) {
        tvRefresh.setText(text);
    }

    public void setRefreshTextColor(int color) {
        // color must be a color resource id, because ContextCompat.getColor looks it up in the
        // context's resources; a raw ARGB int would be treated as an id.
        tvRefresh.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setRefreshBackground(int background) {
        // background is a drawable resource id, not a color value.
        tvRefresh.setBackgroundResource(background);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        tvTips.setText(message);
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public interface LoadingListener {
        void onLoadingListener(View view);
    }
}
