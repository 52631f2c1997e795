/*
 * Shows the user's carbon score total and a paged list of score records, with pull-to-refresh and
 * load-more. apiRequest starts two independent requests. The top request sets the total, stores
 * the rule text used by the rule dialog and marks statusLayout finished. The list request fills
 * the adapter. pageNum, pageSize and loadMode are shared by the refresh and load-more listeners
 * and the list callback. The callback uses loadMode to decide whether to replace or append
 * results, and pageNum to roll back a failed page.
 */
package com.altador.module_mine.ui.growth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dto.CarbonIntegralListDto;
import com.altador.common_resources.dto.CarbonIntegralTopDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 碳积分记录
 */
public class CarbonScoreRecordActivity extends BaseActivity {

    @BindView(R2.id.tv_rule)
    TextView tvRule;
    @BindView(R2.id.tv_integral)
    TextView tvIntegral;
    @BindView(R2.id.rv_integral_records)
    RecyclerView rvIntegralRecords;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;

    /**
     * Backing list handed to the adapter when it is built. Later pages reach the adapter through
     * setList and addData, not through this field.
     */
    private List<CarbonIntegralListDto> mList;
    private BaseQuickAdapter mAdapter;

    /**
     * Rule text from the top request. It stays null until that request succeeds, and the rule
     * click checks for this.
     */
    private String mRegulation;

    /**
     * 1-based page index sent with each list request.
     */
    private int pageNum = 1;
    /**
     * Sent to the server as the page size, and also used as the threshold for deciding that no
     * further page exists.
     */
    private final int pageSize = 20;

    private int loadMode = 0;// 0：刷新 1：加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_carbon_score_record;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<CarbonIntegralListDto, BaseViewHolder>(R.layout.mine_item_exchange_records, mList) {

            @Override
            protected void convert(BaseViewHolder holder, CarbonIntegralListDto item) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getCreateTime());
                // Quantity is shown with a leading plus sign, so 15 becomes "+15".
                holder.setText(R.id.tv_amount, "+" + item.getQuantity());
            }
        };
        rvIntegralRecords.setLayoutManager(new LinearLayoutManager(mContext));
        rvIntegralRecords.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and sets loadMode so that the result replaces the
                // list.
                loadMode = 0;
                pageNum = 1;
                carbonIntegralList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 1;
                // The page is advanced before the request is sent, and onError undoes it if the
                // request fails.
                pageNum++;
                carbonIntegralList();
            }
        });
    }

    @Override
    public void apiRequest() {
        // Both requests start together and may finish in either order. Only the top request
        // updates statusLayout on success, while an error from either one goes to showError.
        carbonIntegralTop();
        carbonIntegralList();
    }

    @OnClick({R2.id.tv_rule})
    public void onClick() {
        if (CommonUtils.isFastDoubleClick()) return;

        // Until carbonIntegralTop has succeeded the rule is empty, so a toast is shown instead of
        // an empty dialog.
        if (TextUtils.isEmpty(mRegulation)) {
            toast("暂未获取到碳积分规则！");
            return;
        }
        new CouponRulesDialog(mContext, mRegulation).show();
    }

    /**
     * 碳积分 顶部积分信息
     */
    private void carbonIntegralTop() {
        Http.http.createApi(MineApi.class)
                .carbonIntegralTop()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<CarbonIntegralTopDto>(mContext) {
                    @Override
                    public void onSuccess(CarbonIntegralTopDto data, String msg) {
                        // The page leaves its loading state as soon as the total arrives, whether
                        // or not the list has loaded yet.
                        statusLayout.showFinished();

                        tvIntegral.setText(data.getQuantity());

                        mRegulation = data.getRegulation();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        showError(errorCode, msg, statusLayout);
                    }
                });
    }

    /**
     * 碳积分 碳积分列表
     */
    private void carbonIntegralList() {
        Http.http.createApi(MineApi.class)
                .carbonIntegralList(pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CarbonIntegralListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<CarbonIntegralListDto> data, String msg) {
                        // The empty-state text is toggled only on refresh. Appending a page never
                        // hides or shows it.
                        if (loadMode == 0) {
                            if (data.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setList(data);
                        } else {
                            mAdapter.addData(data);
                        }

                        // A short page ends paging. With pageSize 20, a page of 13 records marks
                        // no more data, while a full page of 20 re-enables load-more.
                        if (data.size() < pageSize) refreshLayout.finishLoadMoreWithNoMoreData();
                        else refreshLayout.resetNoMoreData();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        // Rolling back keeps pageNum on the last page that loaded. For example, a
                        // failed load of page 3 returns it to 2, so the next load-more asks for
                        // page 3 again. A failed refresh leaves it at 1.
                        if (loadMode == 1 && pageNum > 1) pageNum--;
                        showError(errorCode, msg);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // After the base progress handling, passes refreshLayout to
                        // showRefreshHide so the refresh and load-more indicators are handled from
                        // the same hook.
                        showRefreshHide(refreshLayout);
                    }
                });
    }

}
