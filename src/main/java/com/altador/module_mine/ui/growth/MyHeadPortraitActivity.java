/*
 * Shows the user's avatar frames in two three-column grids, split by their classify value, and
 * lets each frame be used, shared or explained. Once getAvatarBoxList fills the grids, each tap
 * branches on getIsGain. A gained frame opens GetDecorateDialog, whose use and share callbacks
 * call useAvatarBox or download the share picture; an ungained frame fetches its progress and
 * opens UnlockingConditionsDialog. Sharing crosses threads: a worker thread stores the downloaded
 * picture in mShareBitmap and posts message 100 to mHandler, which opens ShareDialog on the
 * activity's thread. Both grids share one item layout and the same binding and click logic.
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

import androidx.annotation.NonNull;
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
import com.altador.common_resources.dialog.GetDecorateDialog;
import com.altador.common_resources.dialog.ShareDialog;
import com.altador.common_resources.dialog.UnlockingConditionsDialog;
import com.altador.common_resources.dto.AvatarBoxListDto;
import com.altador.common_resources.dto.AvatarBoxProgressDto;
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

/**
 * @description 我的头像框
 */

public class MyHeadPortraitActivity extends BaseActivity {
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.ll_honor)
    LinearLayout llHonor;
    @BindView(R2.id.rv_honor)
    RecyclerView rvHonor;
    @BindView(R2.id.ll_task)
    LinearLayout llTask;
    @BindView(R2.id.rv_task)
    RecyclerView rvTask;

    /**
     * Each adapter is built over the matching list below, so the entries added to those lists are
     * what its grid shows once setList is called.
     */
    private BaseQuickAdapter mHonorAvatarAdapter, mTaskAvatarAdapter;
    /**
     * Filled in getAvatarBoxList from the server response: classify 1 goes to the honor list,
     * classify 2 to the task list, and any other classify to neither.
     */
    private List<AvatarBoxListDto> mHonorAvatarList, mTaskAvatarList;
    /**
     * Holds the whole response before it is split; getAvatarBoxList scans it for the first entry
     * whose isRead is 1.
     */
    private List<AvatarBoxListDto> mList;

    /**
     * Written by the download thread in showGetDecorateDialog and read by the share callbacks
     * after mHandler gets message 100; each later share replaces it.
     */
    private Bitmap mShareBitmap;
    /**
     * Bound to the looper of the thread that constructs the activity, so ShareDialog is shown
     * there and not on the download thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A page left while the picture downloaded opens no share dialog.
            if (isFinishing()) {
                return;
            }
            // Message 100 is the only code handled, and it is sent only after the share picture
            // downloaded into a non-null bitmap.
            switch (msg.what) {
                case 100:
                    // 图片下载完后弹出分享弹窗
                    new ShareDialog(mContext, "", new ShareDialog.OnShareListener() {
                        @Override
                        public void onShareFriends() {
                            WeChatShareUtils.getInstance(mContext).sharePic(mShareBitmap, 0);
                        }

                        @Override
                        public void onShareMoments() {
                            WeChatShareUtils.getInstance(mContext).sharePic(mShareBitmap, 1);
                        }
                    }).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_my_head_portrait;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        mList = new ArrayList<>();
        mHonorAvatarList = new ArrayList<>();
        mTaskAvatarList = new ArrayList<>();
        // Items with isGain 1 load the normal picture and all others the grey one; a failed load
        // shows the placeholder icon, and each picture fades in over 500 ms.
        mHonorAvatarAdapter = new BaseQuickAdapter<AvatarBoxListDto, BaseViewHolder>(R.layout.mine_item_medal, mHonorAvatarList){
            @Override
            protected void convert(BaseViewHolder holder, AvatarBoxListDto item) {
                Glide.with(mContext)
                        .load(item.getIsGain() == 1 ? item.getPicNormal() : item.getPicGrey())
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .error(R.mipmap.icon_pl_common)
                        .into((ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_medal_title, item.getName());
            }
        };
        // Three items per row; the task grid below is set up the same way.
        GridLayoutManager honorManager = new GridLayoutManager(mContext, 3);
        rvHonor.setLayoutManager(honorManager);
        rvHonor.setNestedScrollingEnabled(false);
        rvHonor.setAdapter(mHonorAvatarAdapter);

        // Same binding as the honor adapter, over the task list.
        mTaskAvatarAdapter = new BaseQuickAdapter<AvatarBoxListDto, BaseViewHolder>(R.layout.mine_item_medal, mTaskAvatarList){
            @Override
            protected void convert(BaseViewHolder holder, AvatarBoxListDto item) {
                Glide.with(mContext)
                        .load(item.getIsGain() == 1 ? item.getPicNormal() : item.getPicGrey())
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .error(R.mipmap.icon_pl_common)
                        .into((ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_medal_title, item.getName());
            }
        };
        GridLayoutManager taskManager = new GridLayoutManager(mContext, 3);
        rvTask.setLayoutManager(taskManager);
        rvTask.setNestedScrollingEnabled(false);
        rvTask.setAdapter(mTaskAvatarAdapter);
    }

    @Override
    public void initListener() {
        // The adapters are created in initView, so it must already have run or these listener
        // calls fail on null.
        super.initListener();
        mHonorAvatarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps in quick succession are dropped, so a double tap cannot open two dialogs or
                // send two requests.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // A gained frame opens the set-up dialog at once; an ungained one first requests
                // its unlock progress.
                AvatarBoxListDto dto = (AvatarBoxListDto) adapter.getItem(position);
                if (dto.getIsGain() == 1) {
                    // 已获得展示设置
                    showGetDecorateDialog(dto);
                } else {
                    // 获取进度显示
                    avatarBoxProgress(dto);
                }
            }
        });

        // Same rule as the honor grid.
        mTaskAvatarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                AvatarBoxListDto dto = (AvatarBoxListDto) adapter.getItem(position);
                if (dto.getIsGain() == 1) {
                    // 已获得展示设置
                    showGetDecorateDialog(dto);
                } else {
                    // 获取进度显示
                    avatarBoxProgress(dto);
                }
            }
        });
    }

    @Override
    public void apiRequest() {
        getAvatarBoxList();
    }

    //获取头像装饰盒统计
    private void getAvatarBoxList(){
        Http.http.createApi(MineApi.class)
                .getAvatarBoxList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<AvatarBoxListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<AvatarBoxListDto> data, String message) {
                        // An empty list shows the empty state and leaves both grids as initView
                        // built them.
                        if (data.size() > 0) {
                            statusLayout.showFinished();
                            mList = data;
                            // 筛选展示
                            for (AvatarBoxListDto dto : data) {
                                if (dto.getClassify() == 1) {
                                    mHonorAvatarList.add(dto);
                                } else if (dto.getClassify() == 2) {
                                    mTaskAvatarList.add(dto);
                                }
                            }

                            // A section with no items hides its whole wrapping LinearLayout, not
                            // just the grid.
                            if (mHonorAvatarList.size() > 0) {
                                mHonorAvatarAdapter.setList(mHonorAvatarList);
                            } else {
                                llHonor.setVisibility(View.GONE);
                            }

                            if (mTaskAvatarList.size() > 0) {
                                mTaskAvatarAdapter.setList(mTaskAvatarList);
                            } else {
                                llTask.setVisibility(View.GONE);
                            }

                            // Only the first entry with isRead 1 opens a dialog, and firstTimeUse
                            // is then sent with its id; the break keeps later entries from
                            // stacking more dialogs.
                            for (AvatarBoxListDto dto : mList) {
                                if (dto.getIsRead() == 1) {
                                    showGetDecorateDialog(dto);
                                    //标识已经看过
                                    firstTimeUse(dto.getId());
                                    break;
                                }
                            }
                        } else {
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Errors here go into the status layout, while the progress and use
                        // requests call showError without it.
                        showError(code, msg, statusLayout);
                    }
                });
    }

    private void avatarBoxProgress(AvatarBoxListDto dto) {
        // The server's progress, requires and conditions values are combined with the tapped
        // frame's name, picture, description and classify to fill UnlockingConditionsDialog.
        Http.http.createApi(MineApi.class)
                .avatarBoxProgress(dto.getId())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AvatarBoxProgressDto>(mContext, true) {
                    @Override
                    public void onSuccess(AvatarBoxProgressDto data, String message) {
                        new UnlockingConditionsDialog(mContext, dto.getName(), dto.getPicNormal(), dto.getDescribes(),
                                dto.getClassify(), data.getProgress(), data.getRequires(), data.getConditions(),
                                new UnlockingConditionsDialog.OnToUnlockListener() {
                            @Override
                            public void onUnlock() {
                                // The unlock button picks a destination: conditions 7 opens
                                // GrowthValueRecordActivity, otherwise classify 1 posts
                                // HomePageSwitchingEvent with 4, and anything else opens
                                // GrowthCenterActivity with the Hawk newbie-task value under
                                // is_completed_novice_mission. In every case this page then
                                // finishes.
                                if (data.getConditions() == 7) {
                                    startActivity(GrowthValueRecordActivity.class);
                                } else if (dto.getClassify() == 1) {
                                    EventBus.getDefault().post(new HomePageSwitchingEvent(4));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("is_completed_novice_mission", HawkUtils.getNewbieTask());
                                    startActivity(bundle, GrowthCenterActivity.class);
                                }
                                finish();
                            }
                        }).show();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    //使用头像装饰盒
    private void useAvatarBox(String avatarBoxId){
        // Success only shows a toast; the grids are not reloaded here.
        Http.http.createApi(MineApi.class)
                .useAvatarBox(avatarBoxId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        toast("操作成功！");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 首次查看接口
     * @param avatarBoxId 装饰盒id
     */
    private void firstTimeUse(String avatarBoxId) {
        // Sends the id with "1"; both callbacks are empty, so a failed call shows nothing and does
        // not affect the dialog already opened.
        Http.http.createApi(MineApi.class)
                .firstTimeUse(avatarBoxId, "1")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {

                    @Override
                    public void onSuccess(Object data, String message) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
    }

    private void showGetDecorateDialog(AvatarBoxListDto dto) {
        // The dialog reports ids, but the share path reads the picture from dto and not from
        // avatarBoxId.
        new GetDecorateDialog(mContext, dto, new GetDecorateDialog.OnAvatarBoxSetListener() {
            @Override
            public void onUseAvatarBox(String avatarBoxId) {
                useAvatarBox(avatarBoxId);
            }

            @Override
            public void onShareAvatarBox(String avatarBoxId) {
                // The download runs on a new thread and hands over through mHandler; a null result
                // sends no message, so a failed download opens no share dialog.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mShareBitmap = CommonUtils.netToLocalBitmap(dto.getPicShare());
                        if (mShareBitmap != null) {
                            mHandler.sendEmptyMessage(100);
                        }
                    }
                }).start();
            }
        }).show();
    }
}
