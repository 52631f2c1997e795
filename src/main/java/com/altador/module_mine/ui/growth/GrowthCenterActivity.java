/*
 * Shows a growth-task screen in one of two modes chosen by mNewbieTask: when it is 2, a paged
 * stage-mission list under a service-fee header; otherwise a novice-mission list. apiRequest
 * starts with amountInfo, whose success fills the header and then loads the list for the current
 * mode, so a failed header request leaves the list unloaded. Tapping a task opens another screen
 * for a result, posts a HomePageSwitchingEvent and closes, or (for stage condition 7) downloads a
 * playbill bitmap on a worker thread and hands it through mHandler to a WeChat share dialog.
 * Completion is reported to the server from onActivityResult, from a share-result event, or from
 * onResume when mIsOpenWeChat was raised before leaving the app, and each successful report
 * reloads the list.
 */
package com.altador.module_mine.ui.growth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dialog.ShareDialog;
import com.altador.common_resources.dto.AmountInfoDto;
import com.altador.common_resources.dto.MissionListDto;
import com.altador.common_resources.dto.MissionRuleDto;
import com.altador.common_resources.dto.NoviceMissionListDto;
import com.altador.common_resources.event.HomePageSwitchingEvent;
import com.altador.common_resources.event.ShareResultEvent;
import com.altador.common_resources.status.StageConditions;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.WeChatShareUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.EnterpriseWechatActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class GrowthCenterActivity extends BaseActivity {
    /**
     * Mode switch read once from the intent; initView, onResume, amountInfo and the click handlers
     * all branch on whether it equals 2, so it must be set before they run.
     */
    int mNewbieTask;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.rl_service_fee)
    RelativeLayout rlServiceFee;
    @BindView(R2.id.vView)
    View vView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_task)
    RecyclerView rvTask;
    @BindView(R2.id.tv_hint_1)
    TextView tvHint1;
    @BindView(R2.id.tv_reduce_fee_amount)
    TextView tvReduceFeeAmount;
    @BindView(R2.id.tv_need_pay_service_fee)
    TextView tvNeedPayServiceFee;
    @BindView(R2.id.ll_cash_reward)
    LinearLayout llCashReward;
    @BindView(R2.id.tv_award_amount)
    TextView tvAwardAmount;
    @BindView(R2.id.tv_to_complete_award)
    TextView tvToCompleteAward;
    @BindView(R2.id.tv_hint_2)
    TextView tvHint2;
    @BindView(R2.id.ll_novice_tips)
    LinearLayout llNoviceTips;
    @BindView(R2.id.tv_novice_tips)
    TextView tvNoviceTips;
    @BindView(R2.id.tv_more)
    TextView tvMore;

    private BaseQuickAdapter mNewbieTaskAdapter;
    private List<NoviceMissionListDto> mNewbieTaskList;
    private BaseQuickAdapter mMissionAdapter;
    private List<MissionListDto> mMissionList;
    /**
     * Id of the novice task last tapped, kept so onActivityResult and onResume can report that
     * task after the user returns.
     */
    private String mNoviceMissionId;
    /**
     * Set when the user leaves for WeChat (by openApplet, or by onPause after a friend share) and
     * cleared once a completion request answers, so onResume reports completion at most once per
     * trip.
     */
    private boolean mIsOpenWeChat = false;
    /**
     * Raised only by the friend-share callback; onPause turns it into mIsOpenWeChat and then
     * clears it, so only a pause that follows a share counts as leaving for WeChat.
     */
    private boolean mIsShare = false;
    /**
     * Blocks onResume from sending a second share-completion request while one is in flight or
     * during the short cool-down in deferredTasks.
     */
    private boolean mIsLoading = false;
    private String mShareUrl;
    private Bitmap mShareBitmap;
    /**
     * Stage of the playbill being shared, set at the tap; both onResume and onShareResult submit
     * it, and onResume skips the request when it is still empty.
     */
    private String mStageId;

    /**
     * 分页
     */
    private int pageNum = 1;
    /**
     * A page shorter than this tells missionList the server has no more rows.
     */
    private final int pageSize = 20;

    /**
     * 加载模式：0下拉刷新 1上拉加载
     */
    private int loadMode = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_growth_center;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        // getInt returns 0 for a missing key, so an intent without the flag leaves the novice
        // mode.
        super.onGetIntentBundle(bundle);
        // Only an unset value is overwritten, so a mode already chosen survives a later bundle.
        if (mNewbieTask == 0) {
            mNewbieTask = bundle.getInt("is_completed_novice_mission");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to report unless the user actually went to WeChat.
        if (!mIsOpenWeChat) return;
        if (mNewbieTask == 2) {
            // Skipped while a request is running, or when no stage was picked, so repeated resumes
            // do not stack duplicate requests.
            if (mIsLoading || TextUtils.isEmpty(mStageId)) return;
            completeSharePlaybillMisssion(mStageId);
        } else {
            completeMission(mNoviceMissionId);
        }
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Pull-to-refresh and load-more are switched off in novice mode because that list comes in
        // a single request with no paging; only the mission mode gets the completion-record entry
        // in the toolbar.
        if (mNewbieTask != 2) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            toolbar.setRightText("完成记录");
        }
        // These four lines swap the header: mode 2 shows the service-fee block, the other mode
        // shows the novice tips.
        vView.setVisibility(mNewbieTask == 2 ? View.VISIBLE : View.GONE);
        rlServiceFee.setVisibility(mNewbieTask == 2 ? View.VISIBLE : View.GONE);
        llNoviceTips.setVisibility(mNewbieTask == 2 ? View.GONE : View.VISIBLE);
        tvNoviceTips.setVisibility(mNewbieTask == 2 ? View.GONE : View.VISIBLE);
        mNewbieTaskList = new ArrayList<>();
        // Both adapters are always built, because initListener wires click handlers on both, but
        // only one is attached to the RecyclerView at the end of initView.
        mNewbieTaskAdapter = new BaseQuickAdapter<NoviceMissionListDto, BaseViewHolder>(R.layout.mine_item_task, mNewbieTaskList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, NoviceMissionListDto item) {

                String Score = item.getGrowthValue();

                // The first three spans cover the growth value and are end-inclusive, so the
                // appended unit text also falls inside them and stays bold; the two later spans
                // give those trailing chars their own color and size.
                SpannableStringBuilder reward2 = new SpannableStringBuilder(Score);
                reward2.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6F21")), 0, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                reward2.setSpan(new AbsoluteSizeSpan(18, true), 0, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                reward2.setSpan(new StyleSpan(Typeface.BOLD), 0, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                reward2.append("成长值");
                // The offset 3 only works because the appended unit is exactly three characters.
                reward2.setSpan(new ForegroundColorSpan(Color.parseColor("#AA9884")), reward2.length() - 3, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                reward2.setSpan(new AbsoluteSizeSpan(10, true), reward2.length() - 3, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                // The progress text and bar show only for an unfinished type-3 task; a status of 2
                // hides them, as well as the button, while a status of 1 hides the received label.
                helper.setGone(R.id.tv_progress, item.getStatus() == 2 || item.getType() != 3);
                helper.setGone(R.id.rl_progress, item.getStatus() == 2 || item.getType() != 3);
                helper.setGone(R.id.btn_to_complete, item.getStatus() == 2);
                helper.setGone(R.id.tv_received, item.getStatus() == 1);

                // The divider and rule text follow the item's open flag, which the rule link
                // toggles in initListener.
                helper.setGone(R.id.view_line, !item.isOpen());
                helper.setGone(R.id.tv_rule_content, !item.isOpen());
                if (item.getType() == 1) {
                    helper.setText(R.id.tv_task_title, "关注微信公众号");
                } else if (item.getType() == 2) {
                    helper.setText(R.id.tv_task_title, "添加企业微信客服");
                } else {
                    helper.setText(R.id.tv_task_title, "完成10次订单线上结算");
                    ProgressBar progressBar = helper.getView(R.id.progressbar);
                    // Only type 3 has a progress bar to fill, from completed quantity over order
                    // number.
                    progressBar.setProgress(getProgress(item.getCompletedQuantity(), item.getOrderNumber()));
                }
                helper.setImageResource(R.id.iv_reward2, R.mipmap.icon_growth_value);
                helper.setText(R.id.tv_progress, item.getCompletedQuantity() + "/" + item.getOrderNumber());
                helper.setText(R.id.tv_reward2, reward2);
                helper.setText(R.id.tv_query_rule, item.isOpen() ? "收　　起" : "查看规则");
                helper.setImageResource(R.id.iv_open, item.isOpen() ? R.mipmap.icon_next_down : R.mipmap.icon_next);
                // An empty rule falls back to a placeholder text so the expanded area never shows
                // blank.
                helper.setText(R.id.tv_rule_content, TextUtils.isEmpty(item.getRule()) ? "暂无数据！" : item.getRule());
            }
        };
        // 任务列表
        mMissionList = new ArrayList<>();
        mMissionAdapter = new BaseQuickAdapter<MissionListDto, BaseViewHolder>(R.layout.mine_item_task, mMissionList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, MissionListDto item) {
                helper.setText(R.id.tv_task_title, item.getStageName() + "　" + "<" + item.getStagePhaseValue() + "/" + item.getPhaseTotal() + ">");
                // Condition 7 is the playbill-share stage, which has no countable progress, so
                // both progress views are hidden.
                if (item.getStageConditions() == 7) {
                    helper.setGone(R.id.tv_progress, true);
                    helper.setGone(R.id.progressbar, true);
                } else {
                    helper.setGone(R.id.tv_progress, false);
                    helper.setGone(R.id.progressbar, false);
                    // The progress line is completed/required followed by a label that
                    // StageConditions derives from the condition code.
                    helper.setText(R.id.tv_progress, item.getCompletedQuantity() + "/" + item.getStageRequire() + "\b\b(" + StageConditions.getType(item.getStageConditions()) + ")");
                    ProgressBar progressBar = helper.getView(R.id.progressbar);
                    progressBar.setProgress(getProgress(item.getCompletedQuantity(), item.getStageRequire()));
                }

                // Three reward layouts: with both an award type and a growth value, reward1 shows
                // the growth (e.g. 50成长值) and reward2 the award; with growth alone, reward2 shows
                // only the growth; otherwise reward2 shows only the award.
                if (item.getStageAwardType() != 0 && item.getStageGrowthValue() != 0) {
                    // setVisible is needed because a recycled row may have had ll_reward1 hidden
                    // by one of the other two branches.
                    helper.setVisible(R.id.ll_reward1, true);
                    helper.setText(R.id.tv_reward1, setTextViewStyle(String.valueOf(item.getStageGrowthValue()), "成长值"));
                    //奖励类型 1:优惠券 2:元 3:头像框 4:勋章 5:碳积分
                    helper.setImageResource(R.id.iv_reward2, getIcon(item.getStageAwardType()));
                    helper.setText(R.id.tv_reward2, setTextViewStyle(item.getStageAwardTile(), getUnitHint(item.getStageAwardType())));
                } else if (item.getStageGrowthValue() != 0) {
                    helper.setGone(R.id.ll_reward1, true);
                    helper.setImageResource(R.id.iv_reward2, R.mipmap.icon_growth_value);
                    helper.setText(R.id.tv_reward2, setTextViewStyle(String.valueOf(item.getStageGrowthValue()), "成长值"));
                } else {
                    helper.setGone(R.id.ll_reward1, true);
                    helper.setImageResource(R.id.iv_reward2, getIcon(item.getStageAwardType()));
                    helper.setText(R.id.tv_reward2, setTextViewStyle(item.getStageAwardTile(), getUnitHint(item.getStageAwardType())));
                }
                helper.setGone(R.id.btn_to_complete, item.getStatus() == 2);
                helper.setGone(R.id.tv_received, item.getStatus() == 1);
            }
        };
        rvTask.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the adapter for the current mode is attached, so only its listener can fire.
        if (mNewbieTask == 2) {
            rvTask.setAdapter(mMissionAdapter);
        } else {
            rvTask.setAdapter(mNewbieTaskAdapter);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RecordCompletedActivity.class);
            }
        });
        // 任务点击事件
        mNewbieTaskAdapter.addChildClickViewIds(R.id.btn_to_complete, R.id.tv_query_rule);
        mNewbieTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
                // Double taps are dropped before any state is changed.
                if (CommonUtils.isFastDoubleClick()) return;
                NoviceMissionListDto dto = (NoviceMissionListDto) adapter.getItem(position);
                // Stored for every child click, so a rule toggle also replaces the id that a later
                // completion would report.
                mNoviceMissionId = dto.getId();
                if (view.getId() == R.id.btn_to_complete) {
                    if (dto.getType() == 1) {
                        // Both WeChat tasks share one request code, matched in onActivityResult,
                        // which reports mNoviceMissionId on RESULT_OK.
                        startActivityForResult(OfficialAccountActivity.class, 10017);
                    } else if (dto.getType() == 2) {
                        startActivityForResult(EnterpriseWechatActivity.class, 10017);
                    } else if (dto.getType() == 3) {
                        EventBus.getDefault().post(new HomePageSwitchingEvent(0));
                        finish();
                    }
                } else if (view.getId() == R.id.tv_query_rule) {
                    // Flips the open flag on the backing list and rebinds only that row, so
                    // convert redraws the rule area and the link text.
                    mNewbieTaskList.get(position).setOpen(!dto.isOpen());
                    mNewbieTaskAdapter.notifyItemChanged(position);
                }

            }
        });
        // 任务列表点击事件
        mMissionAdapter.addChildClickViewIds(R.id.btn_to_complete, R.id.tv_query_rule);
        mMissionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
                if (CommonUtils.isFastDoubleClick()) return;
                MissionListDto dto = (MissionListDto) adapter.getItem(position);
                if (view.getId() == R.id.btn_to_complete) {
                    if (dto.getStageConditions() == 7) {
                        // Stage id and picture url are saved before the download starts; the
                        // thread only fetches the bitmap, and the dialog is built later on the
                        // main thread.
                        mStageId = dto.getStageId();
                        mShareUrl = dto.getPlaybillPic();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mShareBitmap = CommonUtils.netToLocalBitmap(dto.getPlaybillPic());
                                // A failed download sends no message, so no share dialog appears.
                                if (mShareBitmap != null) mHandler.sendEmptyMessage(100);
                            }
                        }).start();
                    } else {
                        EventBus.getDefault().post(new HomePageSwitchingEvent(0));
                        finish();
                    }
                } else if (view.getId() == R.id.tv_query_rule) {
                    // The rule for a mission comes from the server on demand and is shown in a
                    // dialog, unlike novice tasks, whose rules expand inline.
                    missionRule(dto.getMissionId());
                }

            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 in replace mode, so missionList swaps the whole
                // list rather than appending.
                loadMode = 0;
                pageNum = 1;
                missionList();
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The page is advanced before the request; missionList's onError steps it back, so
                // the next load-more asks for the same page again.
                pageNum++;
                missionList();
            }
        });

    }

    @Override
    public void apiRequest() {
        // EventBus throws if the same subscriber registers twice, so the check lets apiRequest be
        // called again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        amountInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResult(ShareResultEvent event) {
        // Result 1 is handled as success and reports the saved stage at once; any other value only
        // shows a failure toast.
        if (event.getResult() == 1) {
            toast("分享成功！");
            completeSharePlaybillMisssion(mStageId);
        } else {
            toast("分享失败！");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The friend-share path raises mIsShare just before WeChat takes the foreground, so the
        // pause marks the trip and onResume reports it.
        if (mIsShare) mIsOpenWeChat = true;
        mIsShare = false;
    }

    /**
     * Bound to the looper of the constructing thread, the main thread, so the dialog is created on
     * the UI thread even though the message comes from the download thread. A page left while the
     * playbill downloaded opens no share dialog.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 100 is the one the download thread sends; isFinishing keeps a closed page
            // from opening a dialog.
            if (msg.what == 100 && !isFinishing()) {
                new ShareDialog(mContext, mShareUrl, new ShareDialog.OnShareListener() {
                    @Override
                    public void onShareFriends() {
                        // Only the friend share marks the trip; the moments share leaves mIsShare
                        // untouched.
                        mIsShare = true;
                        WeChatShareUtils.getInstance(mContext).sharePic(mShareBitmap, SendMessageToWX.Req.WXSceneSession);
                    }

                    @Override
                    public void onShareMoments() {
                        WeChatShareUtils.getInstance(mContext).sharePic(mShareBitmap, SendMessageToWX.Req.WXSceneTimeline);
                    }
                }).show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both WeChat task screens are started with this code; anything other than RESULT_OK
        // reports nothing.
        if (resultCode == RESULT_OK && requestCode == 10017) {
            completeMission(mNoviceMissionId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    private void amountInfo() {
        Http.http.createApi(MineApi.class)
                .amountInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AmountInfoDto>(mContext) {
                    @Override
                    public void onSuccess(AmountInfoDto dto, String msg) {
                        // Status 1 shows the service-fee block (recalculation date, reduced fee,
                        // fee due) and hides the cash reward; any other status shows the reward
                        // and hides the fee views.
                        if (dto.getFissionFeeOpenStatus() == 1) {
                            // The date from the server arrives as yyyy-MM-dd and is reformatted
                            // into month and day for the hint.
                            tvHint1.setText("次月服务费缴纳情况，截止"
                                    + CommonUtils.getTimeStr(dto.getRecalculateDate(), "yyyy-MM-dd", "MM月dd日")
                                    + "，将重新计算优惠");
                            tvHint1.setTextColor(getResources().getColor(R.color.color_ff8846));
                            tvReduceFeeAmount.setText("已减免服务费" + dto.getReduceFeeAmount() + "元");
                            tvNeedPayServiceFee.setText(dto.getNeedPayServiceFee());
                            llCashReward.setVisibility(View.GONE);
                            tvHint2.setVisibility(View.VISIBLE);
                            tvReduceFeeAmount.setVisibility(View.VISIBLE);
                            tvNeedPayServiceFee.setVisibility(View.VISIBLE);
                        } else {
                            tvHint1.setText("本月获得现金奖励情况：");
                            tvHint1.setTextColor(getResources().getColor(R.color.color_ad9d8a));
                            tvAwardAmount.setText(dto.getAwardAmount());
                            tvToCompleteAward.setText(dto.getToCompleteAward());
                            llCashReward.setVisibility(View.VISIBLE);
                            tvHint2.setVisibility(View.GONE);
                            tvReduceFeeAmount.setVisibility(View.GONE);
                            tvNeedPayServiceFee.setVisibility(View.GONE);
                        }
                        // The list request is chained here, so it starts only after the header
                        // succeeds; on failure, onError shows the error state and no list is
                        // loaded.
                        if (mNewbieTask == 2) {
                            missionList();
                        } else {
                            getNoviceMissionList();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message, statusLayout);
                    }
                });
    }

    private void getNoviceMissionList() {
        Http.http.createApi(MineApi.class)
                .getNoviceMissionList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<NoviceMissionListDto>>(mContext) {

                    @Override
                    public void onSuccess(List<NoviceMissionListDto> data, String msg) {
                        // An empty result switches the status layout to its empty view and leaves
                        // the adapter's old rows in place.
                        if (data.size() > 0) {
                            statusLayout.showFinished();
                            mNewbieTaskAdapter.setList(data);
                        } else {
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message, statusLayout);
                    }
                });
    }

    private void missionList() {
        Http.http.createApi(MineApi.class)
                .missionList(1, pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<MissionListDto>>(mContext) {

                    @Override
                    public void onSuccess(List<MissionListDto> data, String msg) {
                        // In replace mode the empty or finished state is set and the list is
                        // swapped out; in append mode the rows are added and the status layout is
                        // left alone.
                        if (loadMode == 0) {
                            if (data.size() > 0) {
                                statusLayout.showFinished();
                            } else {
                                statusLayout.showEmpty();
                            }
                            mMissionAdapter.setList(data);
                        } else {
                            mMissionAdapter.addData(data);
                        }
                        // With a page size of 20, a page of 20 re-enables loading more, while a
                        // page of 7 marks the end.
                        if (data.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Undoes the increment from onLoadMore so the failed page is asked for
                        // again.
                        if (loadMode == 1) pageNum--;
                        showError(code, message, statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        // Stopping the refresh layout's indicator here ties it to the observer's
                        // own progress handling, not only to the success path.
                        super.hideProgress();
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    private void completeMission(String missionId) {
        Http.http.createApi(MineApi.class)
                .completeMission(missionId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {

                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("任务完成！");
                        // The list is reloaded behind a loading state so the finished task shows
                        // its new status.
                        statusLayout.showLoading();
                        getNoviceMissionList();
                        // Cleared on both outcomes so the next onResume does not report the task
                        // again.
                        mIsOpenWeChat = false;
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                        mIsOpenWeChat = false;
                    }
                });
    }

    private void completeSharePlaybillMisssion(String stageId) {
        // Raised before the request so an onResume arriving meanwhile skips resubmitting.
        mIsLoading = true;
        Http.http.createApi(MineApi.class)
                .completeSharePlaybillMisssion(stageId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {

                    @Override
                    public void onSuccess(Object data, String msg) {
                        statusLayout.showLoading();
                        // Flags are released after a delay, not at once; the list is then reloaded
                        // from page 1 through amountInfo, which also refreshes the header.
                        deferredTasks();
                        loadMode = 0;
                        pageNum = 1;
                        amountInfo();
                    }

                    @Override
                    public void onError(String code, String message) {
                        deferredTasks();
                        showError(code, message);
                    }
                });
    }

    /**
     * 释放当前状态
     */
    private void deferredTasks() {
        // Both flags stay set for 200 ms after the response, so an onResume landing in that window
        // still sees mIsLoading and returns early.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLoading = false;
                mIsOpenWeChat = false;
            }
        }, 200);
    }

    private void missionRule(String missionId) {
        Http.http.createApi(MineApi.class)
                .missionRule(missionId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<MissionRuleDto>(mContext, true) {

                    @Override
                    public void onSuccess(MissionRuleDto data, String msg) {
                        new CouponRulesDialog(mContext, data.getRule()).show();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    /**
     * 设置TextView字体样式
     *
     * @param content      TextView 文字
     * @param helperString 单位
     */
    private SpannableStringBuilder setTextViewStyle(String content, String helperString) {
        // Same layout as the novice reward text but with a 16 sp value; the unit's start is
        // computed from its own length, so any unit length works, and an empty unit gives
        // zero-length spans.
        SpannableStringBuilder reward2 = new SpannableStringBuilder(content);
        reward2.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6F21")), 0, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        reward2.setSpan(new AbsoluteSizeSpan(16, true), 0, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        reward2.setSpan(new StyleSpan(Typeface.BOLD), 0, reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        reward2.append(helperString);
        reward2.setSpan(new ForegroundColorSpan(Color.parseColor("#AA9884")), reward2.length() - helperString.length(), reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        reward2.setSpan(new AbsoluteSizeSpan(10, true), reward2.length() - helperString.length(), reward2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return reward2;
    }

    /**
     * Maps award types 1 to 5 to their icons; any other value, such as 0, falls back to the same
     * icon as type 2.
     */
    private int getIcon(int awardType) {
        //奖励类型 1:优惠券 2:元 3:头像框 4:勋章 5:碳积分
        int image;
        switch (awardType) {
            case 1:
                image = R.mipmap.icon_equipment_coupon;
                break;
            case 2:
                image = R.mipmap.icon_gold_coins;
                break;
            case 3:
                image = R.mipmap.icon_head_sculpture;
                break;
            case 4:
                image = R.mipmap.icon_medal;
                break;
            case 5:
                image = R.mipmap.icon_carbon_integral;
                break;
            default:
                image = R.mipmap.icon_gold_coins;
                break;
        }
        return image;
    }

    /**
     * 获取进度
     */
    private int getProgress(String current, String total) {
        int proportion;
        // Unless compareSize of current against "0" returns 1, the bar is set to 0 and the
        // division is skipped.
        if (ToolUtil.compareSize(current, "0") != 1) {
            proportion = 0;
        } else {
            // The scaled quotient is parsed as a float and truncated by the int cast, so a result
            // string of "30.5" gives 30.
            proportion = (int) Float.parseFloat(ToolUtil.twoStringMultiply(ToolUtil.twoStringDivide(current, total), "100"));
        }
        return proportion;
    }

    /**
     * 打开小程序
     */
    private void openApplet() {
        //查看本地是否安装微信应用！
        if (!ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
            // Returns before any request is built when WeChat is not installed, so mIsOpenWeChat
            // stays false.
            Toast.makeText(mContext, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        String APP_ID = "YOUR_WECHAT_APP_ID";
        String originId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";//要打开的小程序ID
        String path = "";//拉起小程序页面的可带参路径，不填默认拉起小程序首页

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 填小程序原始id
        req.path = path;   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Opens the release build of the mini program; path is empty, so no page inside it is
        // chosen.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        // Marks the trip so the next onResume reports the novice task in mNoviceMissionId.
        mIsOpenWeChat = true;
    }

    /*
    奖励类型 1:优惠券 2:元 3:头像框 4:勋章 5:碳积分
     */
    private String getUnitHint(int awardType) {
        // An unknown award type leaves the unit empty, so the reward shows its title with no
        // suffix.
        String unit = "";
        switch (awardType) {
            case 1:
                unit = "优惠券";
                break;
            case 2:
                unit = "元";
                break;
            case 3:
                unit = "头像框";
                break;
            case 4:
                unit = "勋章";
                break;
            case 5:
                unit = "碳积分";
                break;
            default:
                break;
        }
        return unit;
    }
}
