/*
 * Opens a web page inside the app, built from the stored login token and user id. The back key
 * steps through web history before it closes the activity. initView both builds and loads the URL,
 * and apiRequest does nothing.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.widget.html.Html5WebView;

public class RecommendRecyclerWebActivity extends BaseActivity {

    @BindView(R2.id.web_view)
    Html5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_recommend_recycler_web;
    }

    @Override
    public void initView() {
        // The token and user id are read when initView runs, so both must already be stored.
        String url = "https://app.recycling-app.example/h5/test/recruitRecycler/app/index.html#/pages/site/share?authentication=" + HawkUtils.getToken() +
                "&recycleId=" + HawkUtils.getUserInfo().getId() + "&role=2";
        webView.loadUrl(url);
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮的时候判断有没有上一页
            if (webView.canGoBack()) {
                //当 WebView 跳转到新的网页时会自动记录上一个网页，我们只需要使用 goBack() 就能接近返回上个网页
                webView.goBack(); //返回上个页面
                return true;
            } else {
                // With no page to return to, the activity finishes, and the call still falls
                // through to the default handling below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
