/*
 * Lists the user's feedback for one selected month in pages of 20, with pull-to-refresh, load-more
 * and a month picker, and opens FeedbackDetailsActivity for a tapped item. Each reload path sets
 * loadMode and pageNum first and then reaches historicalFeedback. Its success handler either
 * replaces the list (loadMode 0) or appends to it (loadMode 1), then decides whether more pages
 * may exist. yearnMoth starts as the current month and is sent with every request. The activity
 * registers on EventBus, so a HistoricalFeedbackEvent, posted after a feedback is solved, reloads
 * the first page.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.HistoricalFeedbackDto;
import com.altador.common_resources.event.HistoricalFeedbackEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.DateUtils;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.pickview.DatePickView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>历史反馈</p>
 */
public class HistoricalFeedbackActivity extends BaseActivity {
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.ll_select_date)
    LinearLayout llSelectDate;
    @BindView(R2.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * One-based page index. It is incremented before a load-more request and stepped back if that
     * request fails.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * 0 replaces the list and sets the empty or finished state; 1 appends the page to the current
     * list.
     */
    private int loadMode = 0;
    /**
     * Sent as the month filter of every list request, in the format produced by
     * DateUtils.millionToYM.
     */
    private String yearnMoth; // 当前选择的年月

    private List<HistoricalFeedbackDto> mList;
    private BaseQuickAdapter<HistoricalFeedbackDto, BaseViewHolder> mAdapter;

    public HistoricalFeedbackActivity() {
        // Set at construction so requests made before any month is picked filter on the current
        // month.
        yearnMoth = DateUtils.millionToYM(new Date().getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only when not already registered, because EventBus throws on a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_historical_feedback;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Shows the current month, matching the default yearnMoth.
        tvDate.setText(DateUtils.millionToYM_ZH(new Date().getTime()));
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<HistoricalFeedbackDto, BaseViewHolder>(R.layout.mine_item_historical_feedback, mList) {
            @Override
            protected void convert(BaseViewHolder helper, HistoricalFeedbackDto item) {
                // "1".equals means a null status shows as resolved instead of throwing.
                helper.setText(R.id.tv_status, "1".equals(item.getStatus()) ? "待解决" : "已解决");
                helper.setText(R.id.tv_date, CommonUtils.getTimeStr(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
        rvFeedback.setLayoutManager(new LinearLayoutManager(mContext));
        rvFeedback.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HistoricalFeedbackDto dto = (HistoricalFeedbackDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Passes the id under "feedback_id", the key FeedbackDetailsActivity reads in both
                // onGetIntentBundle and its injector.
                bundle.putString("feedback_id", dto.getId());
                startActivity(bundle, FeedbackDetailsActivity.class);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 in replace mode.
                loadMode = 0;
                pageNum = 1;
                apiRequest();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 1;
                // The page advances before the request so apiRequest asks for the next page;
                // onError steps it back on failure.
                pageNum++;
                apiRequest();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HistoricalFeedbackEvent event) {
        // Runs on the main thread because it touches views. It shows the loading state and reloads
        // page 1 in replace mode.
        statusLayout.showLoading();
        loadMode = 0;
        pageNum = 1;
        historicalFeedback();
    }

    @Override
    public void apiRequest() {
        historicalFeedback();
    }

    @OnClick({R2.id.ll_select_date})
    public void onClick() {
        // The picker's date range runs from 2020-01-01 to 2030-12-31 23:59.
        new DatePickView(mContext, 3, "2020-1-1 23:59", "2030-12-31 23:59")
                .setOnSureListener(new DatePickView.OnSureListener() {
                    @Override
                    public void onDoneListener(Date date) {
                        tvDate.setText(DateUtils.millionToYM_ZH(date.getTime()));
                        // The label and the request filter are updated from the same picked date,
                        // so they stay in step.
                        yearnMoth = DateUtils.millionToYM(date.getTime());
                        // 切换月份后从第一页重新加载
                        loadMode = 0;
                        pageNum = 1;
                        apiRequest();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * 历史反馈列表
     */
    private void historicalFeedback() {
        Http.http.createApi(MineApi.class)
                .historicalFeedback(pageNum, pageSize, yearnMoth)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<HistoricalFeedbackDto>>(mContext) {
                    @Override
                    public void onSuccess(List<HistoricalFeedbackDto> data, String msg) {
                        // Replace mode with 0 items shows the empty view. With items, it shows the
                        // list and swaps the adapter data.
                        if (loadMode == 0) {
                            if (data.size() <= 0) {
                                statusLayout.showEmpty();
                            } else {
                                statusLayout.showFinished();
                            }
                            mAdapter.setList(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // A short page, e.g. 12 of 20, marks the end and disables load-more. A
                        // full page of 20 resets the no-more-data flag, which also re-enables
                        // load-more after a refresh or month change.
                        if (data.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // Only a failed load-more rolls back the page. For example, if page 3
                        // fails, pageNum returns to 2, and the next load-more asks for page 3
                        // again.
                        if (loadMode == 1 && pageNum > 1) {
                            pageNum--;
                        }
                        showError(errCode, errMsg, statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // Also stops the refresh layout's refresh or load-more indicator when the
                        // observer hides its progress.
                        showRefreshHide(refreshLayout);
                    }
                });
    }
}
