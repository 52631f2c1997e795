/*
 * Shows the pending withdrawal amount and a paged list of reward rows, and lets the user withdraw
 * the whole pending amount after confirming in a dialog. apiRequest starts two independent
 * requests: one fills mAmount and the header texts, the other loads page pageNum of the list.
 * Pull-to-refresh and load-more share pageNum and loadMode with the list callback, which uses
 * loadMode to decide whether to replace or append the rows, and rolls the page back when a
 * load-more fails. The withdraw button only opens the dialog once mAmount compares greater than
 * "0", so it depends on the amount request having succeeded.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.LongTermRewardListDto;
import com.altador.common_resources.dto.ReferralReceivedListDto;
import com.altador.common_resources.dto.WaitWithdrawAmountDto;
import com.altador.module_mine.R;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：提现页面
 */
public class RewardWithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_detailed)
    RecyclerView rvDetailed;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Created in initView; longTermRewardList either replaces or appends its data depending on
     * loadMode.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * One-based page index sent with the list request; refresh resets it to 1, load-more
     * increments it before the request, and a failed load-more decrements it again.
     */
    private int pageNum = 1;
    /**
     * Also marks the last page: any reply shorter than this ends load-more.
     */
    private final int pageSize = 20;
    /**
     * 0 means the next list reply replaces the rows (first load or refresh) and 1 means it is
     * appended (load-more); it is set before each request and read in that request's callback.
     */
    private int loadMode = 0;

    /**
     * 待提现金额
     */
    private String mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_reward_withdraw;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Starts with an empty list so the view can be shown before the first reply arrives.
        mAdapter = new BaseQuickAdapter<ReferralReceivedListDto, BaseViewHolder>(R.layout.mine_item_referral_eceived, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ReferralReceivedListDto item) {
                CircleImageView civPhoto = helper.getView(R.id.iv_photo);
                // If the avatar fails to load, icon_photo is shown instead.
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.icon_photo).into(civPhoto);
                helper.setText(R.id.tv_name, item.getName());
                // A reward amount of 5.00 is shown as "+5.00".
                helper.setText(R.id.tv_hint, "+" + item.getRewardAmount());
            }
        };
        rvDetailed.setLayoutManager(new LinearLayoutManager(mContext));
        rvDetailed.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again from page 1 in replace mode.
                loadMode = 0;
                pageNum = 1;
                longTermRewardList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page in append mode; onError takes the increment
                // back so a retry asks for the same page.
                loadMode = 1;
                pageNum++;
                longTermRewardList();
            }
        });
    }

    @Override
    public void apiRequest() {
        // The two requests are not ordered, and either reply may arrive first.
        toBeWithdrawAmount();
        longTermRewardList();
    }

    @OnClick(R.id.btn_withdraw)
    public void onClick() {
        // Only a result of 1 opens the confirmation. Any other result, including the case where
        // the amount has not been loaded yet, shows the no-amount toast.
        if (ToolUtil.compareSize(mAmount, "0") == 1) {

            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(false)
                    .setTitleTxt("提示")
                    .setContentTxt("确定提现吗？")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean isSubmit) {
                            // Cancel only closes the dialog; only confirm sends the withdrawal.
                            if (isSubmit) {
                                rewardWithdraw();
                            }
                        }

                    })
                    .show();
        } else {
            toast("暂无可提现金额！");
        }
    }

    /**
     * api 提现
     */
    private void rewardWithdraw() {
        // Sends the full pending amount as loaded. On success only a toast is shown; the amount
        // and the list are not reloaded.
        Http.http.createApi(MineApi.class).rewardWithdraw(mAmount).compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {

                    @Override
                    public void onSuccess(Object o, String msg) {
                        toast("提现成功！");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * api 待提现金额
     */
    private void toBeWithdrawAmount() {
        Http.http.createApi(MineApi.class).toBeWithdrawAmount().compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WaitWithdrawAmountDto>(mContext) {

                    @Override
                    public void onSuccess(WaitWithdrawAmountDto dto, String msg) {
                        // Kept for the button's check and for the withdraw request.
                        mAmount = dto.getToBeWithdrawAmount();
                        // An amount of 12.50 is shown as "待提现金额：12.50元".
                        tvAmount.setText("待提现金额：" + dto.getToBeWithdrawAmount() + "元");
                        tvCount.setText(dto.getQuantity() + "条");

                        // The status layout turns finished only from this amount request; the list
                        // request never changes it.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Passing statusLayout sends the error to the status view as well, unlike
                        // the other error handlers here.
                        showError(code, msg, statusLayout);

                    }
                });
    }

    /**
     * api 推荐回收员明细列表
     */
    private void longTermRewardList() {
        // The first argument is always 1, and the current pageNum and pageSize are passed with it.
        Http.http.createApi(MineApi.class).longTermRewardList(1, pageNum, pageSize).compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<LongTermRewardListDto>>(mContext) {

                    @Override
                    public void onSuccess(List<LongTermRewardListDto> list, String msg) {
                        switch (loadMode) {
                            case 0:
                                // The empty hint is only updated when rows are replaced; appending
                                // leaves it as it was.
                                if (list.size() <= 0) {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    tvEmpty.setVisibility(View.GONE);
                                }
                                mAdapter.setList(list);

                                break;
                            case 1:
                                mAdapter.addData(list);
                                break;
                        }

                        // With pageSize 20, a reply of 7 rows marks no more data, while a full 20
                        // rows re-enables load-more, which a refresh after reaching the end relies
                        // on.
                        if (list.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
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
