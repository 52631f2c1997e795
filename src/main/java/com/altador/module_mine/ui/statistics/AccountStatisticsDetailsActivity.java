/*
 * Shows a paged list of flow records for one type and time range, fetched from MineApi and drawn
 * by a BaseQuickAdapter. onGetIntentBundle keeps the screen parameters, initView builds the
 * adapter, and initListener wires the row-click, refresh and load-more handlers. The first fetch
 * comes from apiRequest. Every fetch goes through flowStatisticOrderList, which reads the shared
 * pageNum and loadMode fields to decide whether a response replaces the list or is appended to it.
 * Tapping a record of type 3, 4 or 5 opens a completed-order detail screen.
 */
package com.altador.module_mine.ui.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.FlowRecordsDto;
import com.altador.common_resources.status.BillType;
import com.altador.module_mine.R;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AccountStatisticsDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_statistics)
    RecyclerView rvStatistics;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Built in initView, and both initListener and the response handler use it, so initView must
     * run before either of them.
     */
    private BaseQuickAdapter mAdapter;
    private List<FlowRecordsDto> mList;

    // 分页参数
    private int pageNum = 1;
    /**
     * pageNum starts at 1. This page size is sent with every request and is also the threshold for
     * the end of the data: a page shorter than 20 rows, e.g. 13, stops load-more.
     */
    private final int pageSize = 20;

    // 加载类型
    private int loadMode = 0;

    /**
     * 页面参数
     */
    private String mType = "";
    /**
     * Start and end of the queried range; when the bundle lacks them they stay null and are passed
     * to the request unchanged.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_account_statistics_details;
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        // Each row shows or hides fixed sections by record type: setGone(id, true) hides the view
        // and setGone(id, false) shows it.
        mAdapter = new BaseQuickAdapter<FlowRecordsDto, BaseViewHolder>(R.layout.mine_item_account_statistics, mList) {
            @Override
            protected void convert(BaseViewHolder helper, FlowRecordsDto item) {
                // Types 1, 7, 8 and 9 show only the type label, the operation time and the amount.
                if ("1".equals(item.getType()) || "8".equals(item.getType()) || "9".equals(item.getType()) || "7".equals(item.getType())) {
                    helper.setGone(R.id.ll_order_status, true);
                    helper.setGone(R.id.ll_type, false);
                    helper.setGone(R.id.ll_user, true);
                    helper.setGone(R.id.ll_order_number, true);
                    helper.setGone(R.id.ll_operation_time, false);
                    helper.setGone(R.id.ll_order_type, true);
                    helper.setGone(R.id.ll_settlement_type, true);
                    helper.setGone(R.id.view_line, true);
                    helper.setGone(R.id.ll_amount, false);
                } else if ("2".equals(item.getType())) {
                    // Type 2 shows the same sections plus the user and order-number rows.
                    helper.setGone(R.id.ll_order_status, true);
                    helper.setGone(R.id.ll_type, false);
                    helper.setGone(R.id.ll_user, false);
                    helper.setGone(R.id.ll_order_number, false);
                    helper.setGone(R.id.ll_operation_time, false);
                    helper.setGone(R.id.ll_order_type, true);
                    helper.setGone(R.id.ll_settlement_type, true);
                    helper.setGone(R.id.view_line, true);
                    helper.setGone(R.id.ll_amount, false);
                } else {
                    // Every other type, e.g. 3, 4, 5 or 10, uses the order layout: status, order
                    // number, order type, settlement badge, divider and amount, with the type
                    // label, user and operation time hidden.
                    helper.setGone(R.id.ll_order_status, false);
                    helper.setGone(R.id.ll_type, true);
                    helper.setGone(R.id.ll_user, true);
                    helper.setGone(R.id.ll_order_number, false);
                    helper.setGone(R.id.ll_operation_time, true);
                    helper.setGone(R.id.ll_order_type, false);
                    helper.setGone(R.id.ll_settlement_type, false);
                    helper.setGone(R.id.view_line, false);
                    helper.setGone(R.id.ll_amount, false);
                }

                // All texts are set on every row whatever their visibility, so a recycled holder
                // never keeps a value from a previous item.
                helper.setText(R.id.tv_order_status, "已完成");
                helper.setText(R.id.tv_type, BillType.getType(item.getType()));
                helper.setText(R.id.tv_user, item.getMemberName());
                helper.setText(R.id.tv_operation_time, item.getCreateTime());
                helper.setText(R.id.tv_order_number, item.getOrderNumber());
                helper.setText(R.id.tv_order_type, item.getType().equals("5") ? "公益订单" : "收益订单");
                // The settlement badge text and background depend on type: 5 gets one style, 3 or
                // 10 a second, and any other type a third.
                if ("5".equals(item.getType())) {
                    helper.setText(R.id.tv_settlement_type, "免支付");
                    helper.setBackgroundResource(R.id.tv_settlement_type, R.drawable.shape_05e685_20dp);
                } else if ("3".equals(item.getType()) || "10".equals(item.getType())) {
                    helper.setText(R.id.tv_settlement_type, "线上结算");
                    helper.setBackgroundResource(R.id.tv_settlement_type, R.drawable.shape_05b4e6_15dp);
                } else {
                    helper.setText(R.id.tv_settlement_type, "线下结算");
                    helper.setBackgroundResource(R.id.tv_settlement_type, R.drawable.shape_fe5580_15dp);
                }

                // For types 1, 2 and 9, tv_create_time becomes the label 金额 and the amount is
                // signed positive in green; e.g. tradeAmount 12.5 renders "+12.5元".
                if ("1".equals(item.getType()) || "2".equals(item.getType()) || "9".equals(item.getType())) {
                    helper.setText(R.id.tv_create_time, "金额");
                    helper.setTextColorRes(R.id.tv_create_time, R.color.color_999999);

                    helper.setText(R.id.tv_amount, "+" + item.getTradeAmount() + "元");
                    helper.setTextColorRes(R.id.tv_amount, R.color.color_05e685);

                } else {
                    // For the remaining types, only 7 and 8 show the label here. The others carry
                    // the creation time in darker text, because their operation-time row is hidden
                    // by the order layout.
                    helper.setText(R.id.tv_create_time, "7".equals(item.getType()) || "8".equals(item.getType()) ? "金额" : item.getCreateTime());
                    helper.setTextColorRes(R.id.tv_create_time, "7".equals(item.getType()) || "8".equals(item.getType()) ? R.color.color_999999 : R.color.color_333333);
                    // Type 5 shows an unsigned green amount; any other type here, e.g. type 3 with
                    // 40, shows "-40元" in red.
                    if ("5".equals(item.getType())) {
                        helper.setText(R.id.tv_amount, item.getTradeAmount() + "元");
                        helper.setTextColorRes(R.id.tv_amount, R.color.color_05e685);
                    } else {
                        helper.setText(R.id.tv_amount, "-" + item.getTradeAmount() + "元");
                        helper.setTextColorRes(R.id.tv_amount, R.color.color_fe5580);
                    }
                }
            }
        };
        rvStatistics.setLayoutManager(new LinearLayoutManager(mContext));
        rvStatistics.setAdapter(mAdapter);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // The type defaults to an empty string when missing, whereas the times default to null.
        mType = bundle.getString("type", "");
        mStartTime = bundle.getString("startTime");
        mEndTime = bundle.getString("endTime");
    }

    /**
     * 事件监听
     */
    @Override
    public void initListener() {
        super.initListener();
        // Only types 3, 4 and 5 navigate, passing the record's order id. The cast relies on the
        // adapter holding FlowRecordsDto items, as set up in initView.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FlowRecordsDto dto = (FlowRecordsDto) adapter.getItem(position);
                if (dto.getType().equals("3") || dto.getType().equals("4") || dto.getType().equals("5")) {
                    ARouter.getInstance()
                            .build("/module_order/completed_order_detail")
                            .withString("order_id", dto.getOrderId())
                            .navigation();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 with loadMode 0, so the response replaces
                // the list and may show the empty state.
                loadMode = 0;
                pageNum = 1;
                flowStatisticOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more raises pageNum before requesting and sets loadMode 1, so the result is
                // appended; onError rolls the increment back.
                loadMode = 1;
                pageNum++;
                flowStatisticOrderList();
            }
        });
    }

    /**
     * 数据请求
     */
    @Override
    public void apiRequest() {
        // The first load runs with the initial pageNum 1 and loadMode 0, so it behaves like a
        // refresh.
        flowStatisticOrderList();
    }

    /**
     * 接口请求
     */
    private void flowStatisticOrderList() {
        Http.http.createApi(MineApi.class)
                .flowStatisticOrderList(mType, mStartTime, mEndTime, pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<FlowRecordsDto>>(mContext) {
                    @Override
                    public void onSuccess(List<FlowRecordsDto> flowRecordsDtos, String message) {
                        statusLayout.showFinished();
                        // Only a replacing load chooses between the content and the empty view;
                        // appended pages never switch the screen to empty.
                        if (loadMode == 0) {
                            if (flowRecordsDtos.size() > 0) {
                                statusLayout.showFinished();
                            } else {
                                statusLayout.showEmpty();
                            }
                            mAdapter.setList(flowRecordsDtos);
                        } else {
                            mAdapter.addData(flowRecordsDtos);
                        }
                        // A short page marks the end of the data. With pageSize 20, a page of 20
                        // rows keeps load-more enabled and a page of 19 disables it. A full page
                        // after a refresh re-enables load-more through resetNoMoreData.
                        if (flowRecordsDtos.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Undoes the failed page increment so the next load-more asks for the same
                        // page again. For example, if page 3 fails, pageNum goes back to 2 and the
                        // next load-more requests 3. The pageNum > 1 guard keeps it from dropping
                        // below 1.
                        if (loadMode == 1 && pageNum > 1) {
                            pageNum--;
                        }
                        showError(code, message, statusLayout);
                    }
                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // Whenever the observer hides its progress, it also passes the refresh
                        // layout to showRefreshHide.
                        showRefreshHide(refreshLayout);
                    }
                });
    }
}
