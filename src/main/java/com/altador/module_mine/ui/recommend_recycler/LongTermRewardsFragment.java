/*
 * Shows a user's long-term reward totals and a paged list of reward entries, and lets the user
 * start a withdrawal once WeChat is bound. apiRequest registers the fragment on EventBus and then
 * fires three independent requests: the totals, the first list page and the WeChat bind status.
 * pageNum and loadMode are shared between the refresh and load-more listeners and the list
 * request's callbacks, and they decide whether a page replaces or extends the adapter. The
 * withdraw click reads the bind status cached in HawkUtils. A GetWXCode event arriving on EventBus
 * passes its code to bindWx, which caches status 1 on success.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.LongTermRewardListDto;
import com.altador.common_resources.dto.LongTermRewardStatisticDto;
import com.altador.common_resources.dto.ReferralReceivedListDto;
import com.altador.common_resources.dto.WxBindStatusDto;
import com.altador.common_resources.event.GetWXCode;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:长期奖励
 *
 */
public class LongTermRewardsFragment extends BaseFragment {

    @BindView(R2.id.tv_amount)
    TextView tvAmount;
    @BindView(R2.id.tv_wait_withdraw)
    TextView tvWaitWithdraw;
    @BindView(R2.id.ll_top)
    LinearLayout llTop;
    @BindView(R2.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R2.id.rv_reward)
    RecyclerView rvReward;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tv_issued)
    TextView tvIssued;

    /**
     * One-based page index sent with each list request: reset to 1 on refresh, raised before a
     * load-more, and lowered again if that load-more fails.
     */
    private int pageNum = 1;
    /**
     * Rows requested per page, and also the cut-off for detecting the last page: any reply shorter
     * than this ends paging.
     */
    private final int pageSize = 20;
    /**
     * 0 means the next successful page replaces the list (first load or refresh), 1 means it is
     * appended (load-more).
     */
    private int loadMode = 0;
    private BaseQuickAdapter mAdapter;
    private IWXAPI iwxapi;//微信api

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_long_term_reards;
    }

    @Override
    public void initView(View view) {
        addMultiStatusView(R.id.status_layout);
        iwxapi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), null);
        iwxapi.registerApp("YOUR_WX_APP_ID");

        // The adapter starts empty and is only filled by the longTermRewardList callbacks.
        mAdapter = new BaseQuickAdapter<ReferralReceivedListDto, BaseViewHolder>(R.layout.mine_item_referral_eceived, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, ReferralReceivedListDto item) {
                //绑定数据
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.icon_photo).into((CircleImageView) helper.getView(R.id.iv_photo));
                helper.setText(R.id.tv_name, item.getName());
                // The reward amount is prefixed with a plus sign, so an amount of 12.5 is shown as
                // "+12.5".
                helper.setText(R.id.tv_hint, "+" + item.getRewardAmount());
            }
        };
        rvReward.setLayoutManager(new LinearLayoutManager(mContext));
        rvReward.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A pull-to-refresh goes back to page 1 in replace mode, so earlier appended pages are
        // dropped when the reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 0;
                pageNum = 1;
                longTermRewardList();
            }
        });
        // The page number is raised before the request, and onError lowers it again. If page 3
        // fails, pageNum returns to 2 and the next load-more asks for page 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                pageNum++;
                longTermRewardList();
            }
        });
    }

    @Override
    public void apiRequest() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps repeated apiRequest calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        longTermRewardStatistic();
        longTermRewardList();
        wxBindStatus();
    }

    /**
     * 获取微信code
     *
     * @param code
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWxCode(GetWXCode code) {
        // Runs on the main thread, so the bind request and its toast start from the UI thread.
        bindWx(code.getCode());
    }

    @OnClick(R2.id.tv_withdraw)
    public void onClick() {
        // Uses the cached status written by wxBindStatus or bindWx: 1 opens the withdraw screen, 0
        // offers to bind, and any other value does nothing.
        if (HawkUtils.getWxBindStatus() == 1) {
            startActivity(RewardWithdrawActivity.class);
        } else if (HawkUtils.getWxBindStatus() == 0) {
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("提现需绑定微信，请先绑定微信！")
                    .setSubmitTxt("确认")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean isSubmit) {
                            if (isSubmit) {
                                // WeChat authorization is only requested when the WeChat package
                                // is installed; otherwise the user is told so and sent to the app
                                // store page for it.
                                if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                                    SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = "wechat_sdk_demo_test";
                                    iwxapi.sendReq(req);
                                } else {
                                    toast("您尚未安装微信！");

                                    openMarket("com.tencent.mm");
                                }
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in apiRequest so the destroyed view stops receiving
        // GetWXCode events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Function: 微信绑定状态
     */
    private void wxBindStatus(){
        // Only refreshes the cached bind status that onClick reads. Errors are ignored, so the
        // cache keeps whatever value it held before.
        Http.http.createApi(MineApi.class)
                .wxBindStatus()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WxBindStatusDto>(mContext) {
                    @Override
                    public void onSuccess(WxBindStatusDto wxBindStatusDto, String sMsg) {
                        HawkUtils.saveWxBindStatus(wxBindStatusDto.getWxBindStatus());
                    }

                    @Override
                    public void onError(String status, String msg) {

                    }
                });
    }
    /**
     * Function: 绑定微信
     *
     */
    private void bindWx(String wxCode){
        // On success the status is cached as 1 without asking the server again, so the next
        // withdraw click goes straight to the withdraw screen.
        Http.http.createApi(LoginApi.class)
                .bindWx(wxCode)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext,true) {
                    @Override
                    public void onSuccess(Object objects, String sMsg) {
                        toast("操作成功！");
                        //绑定微信成功
                        HawkUtils.saveWxBindStatus(1);


                    }

                    @Override
                    public void onError(String status, String msg) {
                        showError(status, msg);
                    }
                });
    }

    /**
     * Function: 获取长期奖励统计数据
     */
    private void longTermRewardStatistic() {
        Http.http.createApi(MineApi.class)
                .longTermRewardStatistic()
                .compose(mContext.<LongTermRewardStatisticDto>applySchedulers())
                .subscribe(new RxObserver<LongTermRewardStatisticDto>(mContext) {
                    @Override
                    public void onSuccess(LongTermRewardStatisticDto longTermRewardStatisticDto, String sMsg) {
                        // Both amounts are shown as returned by the server, with the currency
                        // suffix appended.
                        tvAmount.setText(longTermRewardStatisticDto.getTotalAmount() + "元");
                        tvWaitWithdraw.setText(longTermRewardStatisticDto.getTobeWithdrawAmount() + "元");
                        // The top block and the withdraw button are shown only when compareSize
                        // ranks the pending amount against "0" with a result of 1. Any other
                        // result hides both.
                        llTop.setVisibility(ToolUtil.compareSize(longTermRewardStatisticDto.getTobeWithdrawAmount(), "0") == 1 ? View.VISIBLE : View.GONE);
                        tvWithdraw.setVisibility(ToolUtil.compareSize(longTermRewardStatisticDto.getTobeWithdrawAmount(), "0") == 1 ? View.VISIBLE : View.GONE);

                        // The status layout is finished only by the totals request; its failure is
                        // shown through the same layout, while list failures use the plain
                        // showError.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String status, String msg) {
                        showError(status, msg, statusLayout);
                    }
                });
    }

    /**
     * Function: 获取长期奖励发放列表
     */
    private void longTermRewardList() {
        // The reply is applied according to loadMode, so the mode must be set before each call.
        Http.http.createApi(MineApi.class)
                .longTermRewardList(0, pageNum, pageSize)
                .compose(mContext.<List<LongTermRewardListDto>>applySchedulers())
                .subscribe(new RxObserver<List<LongTermRewardListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<LongTermRewardListDto> longTermRewardListDtos, String sMsg) {
                        // The empty hint is only re-evaluated in replace mode; an empty appended
                        // page leaves it as it was.
                        if (loadMode == 0) {
                            if (longTermRewardListDtos.size() <= 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            mAdapter.setList(longTermRewardListDtos);
                        } else {
                            mAdapter.addData(longTermRewardListDtos);
                        }
                        // A short page ends paging. With 7 rows (less than 20) load-more is
                        // disabled. With exactly 20 rows it stays enabled, and an empty next page
                        // then disables it.
                        if(longTermRewardListDtos.size() < pageSize){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String status, String msg) {
                        if (loadMode == 1) {
                            pageNum--;
                        }
                        showError(status, msg);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // Stops whichever refresh or load-more animation is running, on success
                        // and on failure alike.
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    private void openMarket(String packageName){

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store page only when some app can handle the market link, which avoids
        // ActivityNotFoundException on devices without a store.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
