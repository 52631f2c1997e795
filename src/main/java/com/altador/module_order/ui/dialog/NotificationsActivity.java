/*
 * Shows one notice at a time from a list passed in the launch bundle, renders its HTML content in
 * a WebView, and steps through the list with the previous and next buttons. onGetIntentBundle sets
 * mList and position, and initView renders the entry at position, so the bundle must be read
 * first. Each step updates the counter and the button states through setButtonStatus before
 * rendering. Tapping the background or pressing back closes the window through finishBottom.
 */
package com.altador.module_order.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.NoticeListDto;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.widget.html.HtmlExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知窗口
 */
public class NotificationsActivity extends BaseActivity {

    @BindView(R2.id.ll_notification_bg)
    LinearLayout llNotificationBg;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.web_content)
    WebView webContent;
    @BindView(R2.id.btn_previous)
    Button btnPrevious;
    @BindView(R2.id.btn_next)
    Button btnNext;

    private List<NoticeListDto> mList;
    /**
     * Zero-based index into mList of the notice on screen.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_notifications;
    }

    @Override
    public void initView() {
        initBarFitsSystemWindows(false);

        HtmlExecutor.showHtml(mList.get(position).getNoticeContent(), webContent);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);

        mList = new ArrayList<>();

        // Starts at the given index, or 0 if it is absent; the list from the bundle replaces the
        // empty one made just above.
        position = bundle.getInt("message_position", 0);
        mList = (List<NoticeListDto>) bundle.getSerializable("message_list");

        setButtonStatus();
    }

    @OnClick({R2.id.ll_notification_bg, R2.id.btn_previous, R2.id.btn_next})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ll_notification_bg) {
            finishBottom();
        } else if (id == R.id.btn_previous) {
            // The index changes first, so the counter and buttons match the new notice before its
            // content is swapped in.
            position--;

            setButtonStatus();

            HtmlExecutor.showHtml(mList.get(position).getNoticeContent(), webContent);
        } else if (id == R.id.btn_next) {
            position++;

            setButtonStatus();

            HtmlExecutor.showHtml(mList.get(position).getNoticeContent(), webContent);
        }
    }

    @Override
    public void onBackPressed() {
        finishBottom();
    }

    private void setButtonStatus() {
        // The counter is one-based, e.g. position 2 of 5 notices shows 3/5.
        tvCount.setText("通知（" + (position + 1) + "/" + mList.size() + "）");

        // With zero or one notice the buttons keep the state the layout gave them.
        if (mList.size() <= 1) {
            return;
        }

        btnPrevious.setTextColor(getResources().getColor(R.color.color_333333));
        btnPrevious.setEnabled(true);

        btnNext.setTextColor(getResources().getColor(R.color.color_333333));
        btnNext.setEnabled(true);

        // Both buttons are enabled first, then the one at the edge is greyed and disabled; e.g.
        // with 3 notices, position 2 disables next only.
        if (position == 0) {
            btnPrevious.setTextColor(getResources().getColor(R.color.color_999999));
            btnPrevious.setEnabled(false);
        } else if (position == mList.size() - 1) {
            btnNext.setTextColor(getResources().getColor(R.color.color_999999));
            btnNext.setEnabled(false);
        }
    }

    /**
     * Nothing is fetched here; all data comes from the launch bundle.
     */
    @Override
    public void apiRequest() {

    }
}
