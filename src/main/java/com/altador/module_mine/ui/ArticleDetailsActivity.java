/*
 * Shows one article's HTML body in a web view, with a status layout for empty and error states.
 * onGetIntentBundle stores the article id from the launch bundle, and apiRequest fetches the
 * article with that id through MineApi. The observer then either renders the content or hands the
 * error to the status layout.
 */
package com.altador.module_mine.ui;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.ArticleDetailDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.html.Html5WebView;
import com.library.android.widget.html.HtmlExecutor;

/**
 * @Description 文章
 */
public class ArticleDetailsActivity extends BaseActivity {

  @BindView(R2.id.web_view)
  Html5WebView webView;
  @BindView(R2.id.status_layout)
  StatusLayout statusLayout;

  //文章id
  private String articleId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int bindLayout() {
    return R.layout.order_activity_article_details;
  }

  @Override
  public void initView() {
    addMultiStatusView(R.id.status_layout);
  }

  @Override
  public void onGetIntentBundle(Bundle bundle) {
    super.onGetIntentBundle(bundle);
    // Bundle.getString returns null when the key is absent, and that null is then sent as the
    // article id.
    articleId = bundle.getString("article_id");
  }

  @Override
  public void apiRequest() {
    articleDetail();
  }

  private void articleDetail() {
    Http.http.createApi(MineApi.class)
        .articleDetail(articleId)
        .compose(mContext.applySchedulers())
        .subscribe(new RxObserver<ArticleDetailDto>(mContext){

          @Override
          public void onSuccess(ArticleDetailDto articleDetailDto, String message) {
            statusLayout.showFinished();
            // showFinished runs first so the empty state can replace it. Null and zero-length
            // content both count as empty, yet the content is still passed to showHtml below.
            if (TextUtils.isEmpty(articleDetailDto.getContent())) {
              statusLayout.showEmpty();
            }
            HtmlExecutor.showHtml(articleDetailDto.getContent(), webView);
          }

          @Override
          public void onError(String code, String message) {
            showError(code, message, statusLayout);
          }
        });
  }
}
