/*
 * Shows a paged list of articles in a pull-to-refresh RecyclerView and opens a detail screen for
 * the tapped article. Pull-to-refresh resets to page 1 and replaces the list. Load-more moves to
 * the next page and appends to it. The listeners set pageNum and loadMode before calling
 * apiRequest, and the response callbacks read the same fields to decide between replacing and
 * appending and whether to roll the page back. A page shorter than pageSize marks the end of the
 * data.
 */
package com.altador.module_mine.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.ArticleListDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AcademyActivity extends BaseActivity {

    @BindView(R2.id.rv_academy)
    RecyclerView rvAcademy;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    private BaseQuickAdapter mAdapter;
    /**
     * One-based page number sent with each request; refresh sets it back to 1 and load-more
     * increments it before the call.
     */
    private int pageNum=1;
    private final int pageSize=20;
    /**
     * 0 means refresh (replace the list and update the status view), 1 means load-more (append);
     * read by the response callbacks.
     */
    private int loadMode=0;
    /**
     * Backing list handed to the adapter; setList and addData in the callbacks change what it
     * shows.
     */
    private List<ArticleListDto> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_academy;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList=new ArrayList<>();
        mAdapter=new BaseQuickAdapter<ArticleListDto, BaseViewHolder>(R.layout.mine_item_academy,mList) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleListDto item) {
                // Loads the cover into the rounded image with a 500 ms cross-fade, falling back to
                // a placeholder if loading fails.
                Glide.with(mContext)
                        .load(item.getCoverImg())
                        .transition(DrawableTransitionOptions. withCrossFade(500))
                        .error(R.mipmap.icon_pl_common)
                        .into((RoundAngleImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title,item.getTitle());
                // Parses createTime with the "yyyy-MM-dd HH:mm:ss" pattern and reformats it into
                // the display pattern.
                helper.setText(R.id.tv_date, CommonUtils.getTimeStr(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy年MM月dd日 HH:mm"));
            }
        };
        rvAcademy.setLayoutManager(new LinearLayoutManager(mContext));
        rvAcademy.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                /**
                 * 防止多次点击
                 * */
                if (CommonUtils.isFastDoubleClick()){
                    return;
                }
                ArticleListDto dto=(ArticleListDto)adapter.getItem(position);
                Bundle bundle=new Bundle();
                // The detail screen receives the article id under the "article_id" key.
                bundle.putString("article_id",dto.getId());
                startActivity(bundle,ArticleDetailsActivity.class);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode=0;
                pageNum=1;
                apiRequest();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode=1;
                // Advanced before the request; onError moves it back if this page fails.
                ++pageNum;
                apiRequest();
            }
        });
    }

    @Override
    public void apiRequest() {
        articleList();
    }

    private void articleList(){
        Http.http.createApi(MineApi.class)
                .articleList(pageNum,pageSize)
                .compose(mContext.<List<ArticleListDto>>applySchedulers())
                .subscribe(new RxObserver<List<ArticleListDto>>(mContext){
                    @Override
                    public void onSuccess(List<ArticleListDto> result, String msg) {
                        // Only a refresh touches the status layout, so an empty load-more page
                        // leaves the rows already shown in place.
                        if (loadMode==0){
                            if (result.size()<=0){
                                statusLayout.showEmpty();
                            }else {
                                statusLayout.showFinished();
                            }
                            mAdapter.setList(result);
                        }else {
                            mAdapter.addData(result);
                        }
                        // With pageSize 20, a page of 13 items is the last one and further
                        // load-more is disabled; a full page of 20 clears any earlier no-more-data
                        // state so loading can resume.
                        if (result.size()<pageSize){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; the pageNum>1 check keeps it from going below 1.
                        if (loadMode==1&&pageNum>1){
                            --pageNum;
                        }
                        showError(code,msg,statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // When the request's progress is hidden, this also stops the refresh or
                        // load-more indicator.
                        showRefreshHide(refreshLayout);
                    }
                });
    }
}
