/*
 * Drives an invitation-record screen: a start and end month, five summary counters, a row of three
 * status tabs, and a paged list of invited users. initView builds both adapters. initListener
 * wires the tab clicks and the pull-to-refresh and load-more callbacks. apiRequest fires the first
 * stats and list requests. The stats request is driven by the month range, while the list request
 * is driven by the tab (mType) and the page (pageNum). The listeners set the shared fields mType,
 * pageNum and loadMode before calling inviteList, and its callbacks read them back to decide
 * whether to replace or append rows, or to roll back the page.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CommonDto;
import com.altador.common_resources.dto.InviteListDto;
import com.altador.common_resources.dto.InviteStatsDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.DateUtils;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.pickview.DatePickView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：我的推荐-邀请记录
 */
public class InviteRecordActivity extends BaseActivity {

    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.tv_total)
    TextView tvTotal;
    @BindView(R2.id.tv_audit)
    TextView tvAudit;
    @BindView(R2.id.tv_auth)
    TextView tvAuth;
    @BindView(R2.id.tv_success)
    TextView tvSuccess;
    @BindView(R2.id.tv_failure)
    TextView tvFailure;
    @BindView(R2.id.rv_status)
    RecyclerView rvStatus;
    @BindView(R2.id.rv_user)
    RecyclerView rvUser;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;

    /**
     * Backs the tab row; each entry's select flag drives that tab's colours, and after any tap
     * exactly one entry is selected.
     */
    private List<CommonDto> mStatusList;
    private BaseQuickAdapter mStatusAdapter;
    private BaseQuickAdapter mAdapter;
    private List<InviteListDto> mList;
    /**
     * Both bounds start at the current month in the format produced by millionToYM, which the
     * pickers later compare as "yyyy-MM".
     */
    private String mStartTime = DateUtils.millionToYM(new Date().getTime());
    private String mEndTime = DateUtils.millionToYM(new Date().getTime());
    /**
     * The 1-based index of the selected tab; it is sent to inviteList and also read by the user
     * row binder, so the same rows render different hints per tab.
     */
    private int mType = 1;

    /**
     * The 1-based page requested next; pageSize doubles as the threshold that detects the last
     * page.
     */
    private int pageNum = 1;
    private final int pageSize = 20;

    // 0: refresh, 1: load more
    private int loadMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_invite_record;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        tvStartTime.setText(mStartTime);
        tvEndTime.setText(mEndTime);
        // The list order fixes the tab-to-type mapping: first is 1, second 2, third 3. Only the
        // first starts selected, matching the initial mType of 1.
        mStatusList = new ArrayList<>();
        mStatusList.add(new CommonDto(true, "待领取"));
        mStatusList.add(new CommonDto(false, "已成功"));
        mStatusList.add(new CommonDto(false, "已失效"));
        mList = new ArrayList<>();
        mStatusAdapter = new BaseQuickAdapter<CommonDto, BaseViewHolder>(R.layout.mine_item_status, mStatusList) {
            @Override
            protected void convert(BaseViewHolder helper, CommonDto item) {
                helper.setText(R.id.tv_status, item.getText());
                // A selected tab gets white text on one background and an unselected one grey text
                // on another, so the list must be re-bound whenever a select flag changes.
                helper.setTextColorRes(R.id.tv_status, item.isSelect() ? R.color.white : R.color.color_666666);
                helper.setBackgroundResource(R.id.tv_status, item.isSelect() ? R.drawable.shape_05e685_20dp : R.drawable.shape_f8f8f8_30dp);
            }
        };
        rvStatus.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvStatus.setAdapter(mStatusAdapter);
        mAdapter = new BaseQuickAdapter<InviteListDto, BaseViewHolder>(R.layout.mine_item_user, mList) {
            @Override
            protected void convert(BaseViewHolder helper, InviteListDto item) {
                // The avatar goes through Glide, and icon_photo is shown if loading fails.
                Glide.with(InviteRecordActivity.this.mContext).load(item.getAvatar()).error(R.mipmap.icon_photo)
                        .into((CircleImageView) helper.getView(R.id.iv_photo));
                helper.setText(R.id.tv_name, item.getName());
                // In tab 1, a toReceiveStatus of 1 picks the first text and any other value picks
                // the second. In tab 2, the completed-auth time is prefixed to a fixed suffix.
                if (mType == 1) {
                    helper.setText(R.id.tv_hint, item.getToReceiveStatus() == 1 ? "注册待审核" : "审核待认证");
                } else if (mType == 2) {
                    helper.setText(R.id.tv_hint, item.getCompletedAuthTime() + "完成认证");
                } else {
                    // In the third tab, failReason 1 and 4 share one text, 2 has its own, and
                    // every other value falls through to the last text.
                    if (item.getFailReason() == 1) {
                        helper.setText(R.id.tv_hint, "失效邀请");
                    } else if (item.getFailReason() == 2) {
                        helper.setText(R.id.tv_hint, "审核失败");
                    } else if (item.getFailReason() == 4) {
                        helper.setText(R.id.tv_hint, "失效邀请");
                    } else {
                        helper.setText(R.id.tv_hint, "认证失败");
                    }
                }
            }
        };
        rvUser.setLayoutManager(new LinearLayoutManager(mContext));
        rvUser.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mStatusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps arriving too quickly after a previous one are ignored, so a burst of taps
                // cannot queue several refreshes.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // All flags are cleared before the tapped one is set, which keeps a single
                // selection. notifyDataSetChanged then re-binds every tab, since two of them
                // changed appearance.
                for (CommonDto dto : mStatusList) {
                    dto.setSelect(false);
                }
                mStatusList.get(position).setSelect(true);
                mStatusAdapter.notifyDataSetChanged();
                // Converts the 0-based position to the 1-based type; tapping the third tab gives
                // mType 3.
                mType = position + 1;
                // The rows are cleared first because the binder reads mType. Without this, old
                // rows would be re-bound with the new tab's hint logic until the response arrives.
                mAdapter.setList(new ArrayList<InviteListDto>());
                // autoRefresh leads to onRefresh below, which resets the page and mode before
                // requesting.
                refreshLayout.autoRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Mode 0 with page 1 makes the response replace the whole list.
                loadMode = 0;
                pageNum = 1;
                inviteList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. onError undoes this if the request
                // fails, so the same page is asked for again.
                loadMode = 1;
                pageNum++;
                inviteList();
            }
        });
    }

    @Override
    public void apiRequest() {
        // On the first call, loadMode and pageNum still hold their defaults 0 and 1, so the first
        // list response is handled as a refresh.
        inviteStats();
        inviteList();
    }

    @OnClick({R2.id.tv_start_time, R2.id.tv_end_time})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_time) {
            DatePickView datePickerView = new DatePickView(mContext, 3, "2020-1-1 23:59", "2030-12-31 23:59");
            datePickerView.setOnSureListener(new DatePickView.OnSureListener() {
                @Override
                public void onDoneListener(Date date) {
                    mStartTime = DateUtils.millionToYM(date.getTime());
                    // A compareDate result of 1 is handled as start after end, and the new start
                    // is clamped to the end month. For example, picking a start two months past
                    // the end month leaves both showing the end month.
                    if (ToolUtil.compareDate(mStartTime, mEndTime, "yyyy-MM") == 1) {
                        toast("开始时间不能大于结束时间！");
                        mStartTime = mEndTime;
                    }
                    tvStartTime.setText(mStartTime);
                    // The loading indicator shown here is hidden in both stats callbacks. The
                    // month change re-requests the statistics.
                    showLoading();
                    inviteStats();
                }
            });
        } else if (id == R.id.tv_end_time) {
            DatePickView datePickerView = new DatePickView(mContext, 3, "2020-1-1 23:59", "2030-12-31 23:59");
            datePickerView.setOnSureListener(new DatePickView.OnSureListener() {
                @Override
                public void onDoneListener(Date date) {
                    //判断结束时间不能早于开始时间
                    mEndTime = DateUtils.millionToYM(date.getTime());
                    // Same clamp from the other side: an end month earlier than the start is
                    // replaced by the start month.
                    if (ToolUtil.compareDate(mStartTime, mEndTime, "yyyy-MM") == 1) {
                        toast("结束时间不能早于开始时间！");
                        mEndTime = mStartTime;
                    }
                    tvEndTime.setText(mEndTime);
                    showLoading();
                    inviteStats();
                }
            });
        }
    }

    /**
     * Fetches the five counters for the current month range. On success it fills them and marks
     * the status layout finished; on error it shows the error inside that layout.
     */
    private void inviteStats() {
        Http.http.createApi(MineApi.class)
                .inviteStats(mStartTime, mEndTime)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<InviteStatsDto>(mContext) {

                    @Override
                    public void onSuccess(InviteStatsDto inviteStatsDto, String msg) {
                        // Each counter is shown as a number followed by the "人" unit.
                        tvTotal.setText(inviteStatsDto.getTotal() + "人");
                        tvAudit.setText(inviteStatsDto.getToAudit() + "人");
                        tvAuth.setText(inviteStatsDto.getToAuth() + "人");
                        tvSuccess.setText(inviteStatsDto.getSuccess() + "人");
                        tvFailure.setText(inviteStatsDto.getFailure() + "人");
                        hideLoading();
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        showError(code, msg, statusLayout);
                    }

                });
    }

    /**
     * Fetches one page of users for the current tab. Both callbacks depend on loadMode and pageNum
     * as set by whichever caller triggered the request.
     */
    private void inviteList() {
        Http.http.createApi(MineApi.class)
                .inviteList(mType, pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<InviteListDto>>(mContext) {

                    @Override
                    public void onSuccess(List<InviteListDto> inviteListDtos, String msg) {
                        // A refresh replaces the rows and toggles the empty label by result size.
                        // A load-more only appends, leaving the label as the last refresh set it.
                        if (loadMode == 0) {
                            if (inviteListDtos.size() <= 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            mAdapter.setList(inviteListDtos);
                        } else {
                            mAdapter.addData(inviteListDtos);
                        }
                        // A short page ends paging. With 45 users, pages return 20, 20 and 5, and
                        // the third response disables further load-more. A full page re-enables
                        // it.
                        if (inviteListDtos.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Only a load-more advanced the page, so only then is it rolled back. A
                        // failed request for page 3 returns pageNum to 2, and the next load-more
                        // asks for page 3 again.
                        if (loadMode == 1) {
                            pageNum--;
                        }
                        showError(code, msg);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        showRefreshHide(refreshLayout);
                    }
                });
    }

}
