/*
 * Shows the user's medals in two three-column grids, one for classify 1 and one for classify 2,
 * filled by a single list request in apiRequest. initView must run before initListener and
 * apiRequest, because it creates the lists and adapters that those steps attach listeners to and
 * fill. Tapping a medal whose gain flag is 1 opens the medal dialog. Tapping any other medal
 * requests its progress and shows a conditions dialog that can route elsewhere and close this
 * page. Sharing from the medal dialog downloads the share picture on a worker thread into
 * mShareBitmap, then posts message 100 to mHandler, which builds the share dialog on the main
 * thread.
 */
package com.altador.module_mine.ui.growth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.GetMedalDialog;
import com.altador.common_resources.dialog.ShareDialog;
import com.altador.common_resources.dialog.UnlockingConditionsDialog;
import com.altador.common_resources.dto.MedalListDto;
import com.altador.common_resources.dto.MedalProgressDto;
import com.altador.common_resources.event.HomePageSwitchingEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.WeChatShareUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 我的勋章
 */
public class MyMedalActivity extends BaseActivity {

    @BindView(R2.id.ll_honor)
    LinearLayout llHonor;
    @BindView(R2.id.rv_honor)
    RecyclerView rvHonor;
    @BindView(R2.id.ll_task)
    LinearLayout llTask;
    @BindView(R2.id.rv_task)
    RecyclerView rvTask;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Replaced by the whole fetched list on success and later scanned for the first medal whose
     * read flag is 1.
     */
    private List<MedalListDto> mList;
    /**
     * The same list instances are handed to the adapters in initView and are appended to in
     * getMedalList.
     */
    private List<MedalListDto> mHonorMedalList;
    private List<MedalListDto> mTaskMedalList;
    private BaseQuickAdapter mHonorMedalAdapter;
    private BaseQuickAdapter mTaskMedalAdapter;
    /**
     * Written by the download thread in showGetMedalDialog and read by the share callbacks only
     * after message 100 arrives, so it is non-null whenever those callbacks run.
     */
    private Bitmap mShareBitmap;
    /**
     * Bound to the looper of the thread that constructs the activity, which for an activity is the
     * main thread, so handleMessage may create and show dialogs.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is sent only after the share picture downloaded to a non-null bitmap. A page
            // left meanwhile opens no share dialog.
            if (msg.what == 100 && !isFinishing()) {
                // 创建弹窗
                ShareDialog dialog = new ShareDialog(mContext, "", new ShareDialog.OnShareListener() {
                    @Override
                    public void onShareFriends() {
                        // Friends passes 0 and moments passes 1 as the second argument, and both
                        // share the same downloaded bitmap.
                        WeChatShareUtils.getInstance(mContext).sharePic(mShareBitmap, 0);
                    }

                    @Override
                    public void onShareMoments() {
                        WeChatShareUtils.getInstance(mContext).sharePic(mShareBitmap, 1);
                    }
                });
                dialog.show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_my_medal;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        mHonorMedalList = new ArrayList<>();
        mTaskMedalList = new ArrayList<>();
        // Each cell shows the normal picture when the gain flag is 1 and the grey picture
        // otherwise, fades it in over 500 ms, and falls back to the common placeholder if loading
        // fails.
        mHonorMedalAdapter = new BaseQuickAdapter<MedalListDto, BaseViewHolder>(R.layout.mine_item_medal, mHonorMedalList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, MedalListDto item) {
                Glide.with(mContext)
                        .load(item.getIsGain() == 1 ? item.getPicNormal() : item.getPicGrey())
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .error(R.mipmap.icon_pl_common)
                        .into((ImageView) (helper.getView(R.id.iv_image)));
                helper.setText(R.id.tv_medal_title, item.getName());
            }
        };
        // Three medals per row.
        GridLayoutManager honorGridLayoutManager = new GridLayoutManager(mContext, 3);
        rvHonor.setLayoutManager(honorGridLayoutManager);
        // Turned off so that the grid leaves scrolling to its parent instead of scrolling by
        // itself.
        rvHonor.setNestedScrollingEnabled(false);
        rvHonor.setAdapter(mHonorMedalAdapter);
        // Binds cells exactly like the honor adapter and differs only in its backing list.
        mTaskMedalAdapter = new BaseQuickAdapter<MedalListDto, BaseViewHolder>(R.layout.mine_item_medal, mTaskMedalList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, MedalListDto item) {
                Glide.with(mContext)
                        .load(item.getIsGain() == 1 ? item.getPicNormal() : item.getPicGrey())
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .error(R.mipmap.icon_pl_common)
                        .into((ImageView) (helper.getView(R.id.iv_image)));
                helper.setText(R.id.tv_medal_title, item.getName());
            }
        };
        GridLayoutManager taskGridLayoutManager = new GridLayoutManager(mContext, 3);
        rvTask.setLayoutManager(taskGridLayoutManager);
        rvTask.setNestedScrollingEnabled(false);
        rvTask.setAdapter(mTaskMedalAdapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        mHonorMedalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap that CommonUtils reports as a fast repeat is dropped, so one double tap
                // cannot open two dialogs or send two requests.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                MedalListDto dto = (MedalListDto) adapter.getItem(position);
                // A medal that is already gained shows its dialog straight away, while a medal
                // that is not gained needs a server round trip for its progress first.
                if (dto.getIsGain() == 1) {
                    showGetMedalDialog(dto);
                } else {
                    medalProgress(dto);
                }
            }
        });

        // Same tap handling as the honor grid, applied to task medals.
        mTaskMedalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                MedalListDto dto = (MedalListDto) adapter.getItem(position);
                if (dto.getIsGain() == 1) {
                    showGetMedalDialog(dto);
                } else {
                    medalProgress(dto);
                }
            }
        });
    }

    @Override
    public void apiRequest() {
        getMedalList();
    }

    /**
     * Splits the server list into the two grids and then shows at most one medal dialog on its
     * own. Errors go to showError together with the status layout.
     */
    private void getMedalList() {
        Http.http.createApi(MineApi.class).getMedalList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<MedalListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<MedalListDto> data, String msg) {
                        // An empty list only switches the status layout to empty, and both
                        // sections stay as they are.
                        if (data.size() > 0) {
                            statusLayout.showFinished();
                            mList = data;
                            // Medals whose classify value is neither 1 nor 2 stay in mList but
                            // appear in neither grid. For example, classify values [1, 2, 1, 3]
                            // give two honor cells and one task cell, and the classify-3 medal is
                            // only reachable through the read-flag scan below.
                            for (MedalListDto datum : data) {
                                if (datum.getClassify() == 1) {
                                    mHonorMedalList.add(datum);
                                } else if (datum.getClassify() == 2) {
                                    mTaskMedalList.add(datum);
                                }
                            }
                            // A section with no medals hides its whole container, including its
                            // header, instead of showing an empty grid.
                            if (mHonorMedalList.size() > 0) {
                                mHonorMedalAdapter.setList(mHonorMedalList);
                            } else {
                                llHonor.setVisibility(View.GONE);
                            }
                            if (mTaskMedalList.size() > 0) {
                                mTaskMedalAdapter.setList(mTaskMedalList);
                            } else {
                                llTask.setVisibility(View.GONE);
                            }
                            // 查询哪个新勋章
                            for (MedalListDto item : mList) {
                                if (item.getIsRead() == 1) {
                                    showGetMedalDialog(item);
                                    // 首次使用勋章
                                    firstTimeUse(item.getId());
                                    break;
                                }
                            }

                        } else {
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    // 查看勋章的解锁条件
    private void medalProgress(MedalListDto dto) {
        // Fetches the tapped medal's progress and opens a dialog that combines the medal's own
        // name, picture, description and classify with the returned progress, requirements and
        // conditions.
        Http.http.createApi(MineApi.class).medalProgress(dto.getId())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<MedalProgressDto>(mContext, true) {
                    @Override
                    public void onSuccess(MedalProgressDto data, String msg) {
                        // 创建弹窗
                        UnlockingConditionsDialog dialog = new UnlockingConditionsDialog(mContext,
                                dto.getName(), dto.getPicNormal(), dto.getDescribes(),
                                dto.getClassify(), data.getProgress(), data.getRequires(),
                                data.getConditions(), new UnlockingConditionsDialog.OnToUnlockListener() {
                            @Override
                            public void onUnlock() {
                                // The check reads the outer MedalProgressDto. Inside the else
                                // branch, the Bundle named data below shadows it.
                                if (data.getConditions() == 7) {
                                    // 前往成长值记录页
                                    startActivity(GrowthValueRecordActivity.class);
                                } else {
                                    // 荣誉 - 1    任务 - 2
                                    if (dto.getClassify() == 1) {
                                        // For honor medals, a HomePageSwitchingEvent carrying 4 is
                                        // posted for its subscriber to handle, and no activity is
                                        // started from here.
                                        EventBus.getDefault().post(new HomePageSwitchingEvent(4));
                                    } else {
                                        Bundle data = new Bundle();
                                        // The growth center receives the newbie-task value read
                                        // from HawkUtils under this key.
                                        data.putInt("is_completed_novice_mission", HawkUtils.getNewbieTask());
                                        startActivity(data, GrowthCenterActivity.class);
                                    }
                                }
                                // Every unlock path ends by closing this page after routing.
                                finish();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    // 首次使用勋章
    private void firstTimeUse(String id) {
        // Reports the medal id with "2" as the second argument, and the result is ignored because
        // both callbacks do nothing.
        Http.http.createApi(MineApi.class).firstTimeUse(id, "2")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object value, String msg) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
    }

    // 获取 勋章的弹窗
    private void showGetMedalDialog(MedalListDto dto) {
        // The dialog shows the given medal and, when asked to share, starts the download that
        // leads to the share dialog through mHandler.
        GetMedalDialog mDialog = new GetMedalDialog(mContext, dto, new GetMedalDialog.OnShareMedalListener() {
            @Override
            public void onShare(String imgUrl) {
                // 下载分享用的图片
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mShareBitmap = CommonUtils.netToLocalBitmap(dto.getPicShare());
                        // A failed download leaves mShareBitmap null and sends no message, so no
                        // share dialog appears.
                        if (mShareBitmap != null) {
                            mHandler.sendEmptyMessage(100);
                        }
                    }
                }).start();
            }
        });
        mDialog.show();
    }
}
