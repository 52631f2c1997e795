/*
 * Shows the user's referral earnings: three totals from a statistics request, and a paged list of
 * referral rewards filtered by a two-tab status selector. The selected tab's position is stored in
 * mStatus and sent as the status filter, and it also changes how each reward row is formatted. Tab
 * clicks and pull-to-refresh restart the list at page 1, and load-more appends the next page. The
 * response callback reads the shared pageNum and loadMode to decide whether to replace or append.
 * initView must run before initListener, which registers listeners on the adapters that initView
 * creates.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.CommonDto;
import com.altador.common_resources.dto.ReferralReceivedListDto;
import com.altador.common_resources.dto.ReferralStatisticDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendRewardFragment extends BaseFragment {

    @BindView(R2.id.tv_amount)
    TextView tvAmount;

    @BindView(R2.id.tv_received)
    TextView tvReceived;

    @BindView(R2.id.tv_wait_withdraw)
    TextView tvWaitWithdraw;

    @BindView(R2.id.rv_status)
    RecyclerView rvStatus;

    @BindView(R2.id.rv_reward)
    RecyclerView rvReward;

    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    @BindView(R2.id.tv_empty)
    TextView tvEmpty;

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Tab models. Exactly one is marked selected, starting with the first.
     */
    private List<CommonDto> mStatusList;
    private BaseQuickAdapter mStatusAdapter;

    private List<ReferralReceivedListDto> mList;
    private BaseQuickAdapter mAdapter;

    /**
     * Index of the selected tab, passed straight to the server as the status filter: 0 for the
     * first tab and 1 for the second.
     */
    private int mStatus = 0;

    /**
     * Page to request next, counted from 1. It is reset to 1 on refresh and rolled back when a
     * load-more fails.
     */
    private int pageNum = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private final int pageSize = 20;
    /**
     * 0 when the pending request replaces the list and 1 when it appends. The response callback
     * reads it, so it must be set before each request starts.
     */
    private int loadMode = 0;

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_recommend_reward;
    }

    @Override
    public void initView(View view) {
        addMultiStatusView(R.id.status_layout);

        mStatusList = new ArrayList<>();
        mStatusList.add(new CommonDto(true, "已领取"));
        mStatusList.add(new CommonDto(false, "待领取"));
        mList = new ArrayList<>();
        mStatusAdapter = new BaseQuickAdapter<CommonDto, BaseViewHolder>(R.layout.mine_item_status, mStatusList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CommonDto model) {
                baseViewHolder.setText(R.id.tv_status, model.getText());
                // The selected tab gets white text on the first background; the other tab gets
                // grey text on the second.
                baseViewHolder.setTextColorRes(R.id.tv_status, model.isSelect() ? R.color.white : R.color.color_666666);
                baseViewHolder.setBackgroundResource(R.id.tv_status, model.isSelect() ? R.drawable.shape_05e685_20dp : R.drawable.shape_f8f8f8_30dp);
            }
        };
        rvStatus.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvStatus.setAdapter(mStatusAdapter);

        mAdapter = new BaseQuickAdapter<ReferralReceivedListDto, BaseViewHolder>(R.layout.mine_item_referral_eceived, mList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ReferralReceivedListDto model) {
                Glide.with(mContext)
                        .load(model.getAvatar())
                        .error(R.mipmap.icon_photo)
                        .into((CircleImageView) baseViewHolder.getView(R.id.iv_photo));

                baseViewHolder.setText(R.id.tv_name, model.getName());
                // convert reads mStatus at bind time, so rows follow the current tab. With mStatus
                // 1 and amount 8, the hint is +8 and the time is shown; with mStatus 0, the hint
                // is 8元 and the time is hidden.
                baseViewHolder.setText(R.id.tv_hint, mStatus == 1 ? "+" + model.getRewardAmount() : model.getRewardAmount() + "元");
                baseViewHolder.setText(R.id.tv_time, model.getRewardTime());
                baseViewHolder.setGone(R.id.tv_time, mStatus == 1 ? false : true);
            }
        };
        rvReward.setLayoutManager(new LinearLayoutManager(mContext));
        rvReward.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mStatusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Rapid repeat taps are ignored so a burst does not queue several refreshes.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // All tabs are cleared before the tapped one is marked, which keeps a single
                // selection.
                for (CommonDto bean : mStatusList) {
                    bean.setSelect(false);
                }
                mStatusList.get(position).setSelect(true);
                mStatusAdapter.notifyDataSetChanged();
                mStatus = position;
                // autoRefresh fires the refresh listener, which resets pageNum and loadMode before
                // requesting the newly chosen status.
                refreshLayout.autoRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode = 0;
                pageNum = 1;
                referralReceivedList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 1;
                // Incremented before the request; onError undoes the increment if the page fails.
                pageNum++;
                referralReceivedList();
            }
        });
    }

    @Override
    public void apiRequest() {
        // The first list load relies on the initial values: page 1, replace mode and status 0.
        referralStatistic();
        referralReceivedList();
    }

    private void referralStatistic() {
        Http.http.createApi(MineApi.class)
                .referralStatistic()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<ReferralStatisticDto>(mContext) {
                    @Override
                    public void onSuccess(ReferralStatisticDto t, String msg) {
                        tvAmount.setText(t.getTotalAmount() + "元");
                        tvReceived.setText(t.getReceivedAmount() + "元");
                        tvWaitWithdraw.setText(t.getNoReceivedAmount() + "元");

                        // Only the statistics request moves statusLayout out of its loading state;
                        // the list request does not touch it.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    private void referralReceivedList() {
        Http.http.createApi(MineApi.class)
                .referralReceivedList(mStatus, pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<ReferralReceivedListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<ReferralReceivedListDto> t, String msg) {
                        // In replace mode the empty hint follows the result: an empty first page
                        // shows tvEmpty, and anything else hides it.
                        if (loadMode == 0) {
                            if (t.size() <= 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            mAdapter.setList(t);
                        } else {
                            mAdapter.addData(t);
                        }

                        // With pageSize 20, a page of 13 items turns further loading off, while
                        // exactly 20 keeps it on. A last page of exactly 20 items therefore costs
                        // one more, empty request.
                        if (t.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // If loading page 3 fails, pageNum drops back to 2, and the next load-more
                        // asks for page 3 again. A failed refresh stays at page 1.
                        if (loadMode == 1 && pageNum > 1) {
                            pageNum--;
                        }
                        showError(code, msg);
                    }

                    @Override
                    public void hideProgress() {
                        // Hooked into progress hiding, so refreshLayout is handed to
                        // showRefreshHide whenever the request's progress ends.
                        super.hideProgress();
                        showRefreshHide(refreshLayout);
                    }
                });
    }
}
