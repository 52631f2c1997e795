/*
 * Lists pending bind applications (status "0") page by page and lets the user agree to or refuse
 * each one. Tapping a row's refuse or agree button stores that row's id in mRecyclerId and opens a
 * confirmation with flag 3 or 2. Confirming sends audit with that id and flag; on success it sets
 * RESULT_OK and reloads from page 1. Paging shares pageNum and loadMode between the refresh
 * listeners and the list callback, which replaces or appends rows and switches the status layout
 * between its empty and finished views.
 */
package com.altador.module_mine.ui.recycler_cultivate;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.StudentListDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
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

/**
 * 功能说明：绑定培育关系申请列表页面
 */
public class BindApplyActivity extends BaseActivity {

    @BindView(R2.id.rv_apply_result)
    RecyclerView rvApplyResult;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Backing list given to the adapter when it is built; later changes go through the adapter's
     * setList and addData.
     */
    private List<StudentListDto> mList;
    private BaseQuickAdapter mAdapter;
    /**
     * One-based page index; refresh and a successful audit reset it to 1, load-more increments it,
     * and a failed load-more decrements it again.
     */
    private int pageNum = 1;
    /**
     * A reply shorter than this is treated as the last page.
     */
    private final int pageSize = 20;
    /**
     * 0 means replace the rows and update the status view, 1 means append; the list callback reads
     * it.
     */
    private int loadMode = 0;

    /**
     * 回收员id
     */
    private String mRecyclerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_bind_apply;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        // Each row shows the applicant's avatar (icon_photo if loading fails), name, id, area,
        // level, time served and expiry hint.
        mAdapter = new BaseQuickAdapter<StudentListDto, BaseViewHolder>(R.layout.mine_item_apply_result, mList) {
            @Override
            protected void convert(BaseViewHolder helper, StudentListDto item) {
                CircleImageView civPhoto = helper.getView(R.id.iv_photo);
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.icon_photo).into(civPhoto);
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_recycler_id, "ID：" + item.getId());
                helper.setText(R.id.tv_address, item.getArea());
                helper.setText(R.id.tv_level, "环保骑士等级：Lv." + item.getLevel());
                helper.setText(R.id.tv_duration, "环保骑士履职：" + item.getJoinDateDec());
                // A fail hour of 24 is shown as "提示：该申请将会在24小时后失效".
                helper.setText(R.id.tv_hint2, "提示：该申请将会在" + item.getFailHour() + "小时后失效");
                // The agree/refuse buttons are visible only while the row's audit status is 0.
                helper.setGone(R.id.ll_button_group, item.getAuditStatus() != 0);
            }
        };
        rvApplyResult.setLayoutManager(new LinearLayoutManager(mContext));
        rvApplyResult.setAdapter(mAdapter);
    }

    @Override
    public void apiRequest() {
        studentList();
    }

    @Override
    public void initListener() {
        super.initListener();

        // These ids must be registered, or taps on the buttons would not reach the child click
        // listener.
        mAdapter.addChildClickViewIds(R.id.btn_refuse, R.id.btn_agree);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                StudentListDto item = (StudentListDto) adapter.getItem(position);

                // Stored in a field because audit reads it later from the dialog callback; tapping
                // another row before confirming overwrites it.
                mRecyclerId = item.getId();

                if (view.getId() == R.id.btn_refuse) {
                    // Refuse is sent as flag 3 and agree as flag 2.
                    auditHint(3);

                } else if (view.getId() == R.id.btn_agree) {
                    auditHint(2);

                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 in replace mode.
                loadMode = 0;
                pageNum = 1;
                studentList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page in append mode.
                loadMode = 1;
                pageNum++;
                studentList();
            }
        });
    }

    /**
     * api 申请培育列表
     */
    private void studentList() {
        // 0-待审核
        Http.http.createApi(MineApi.class).studentList("0", pageNum, pageSize).compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<StudentListDto>>(mContext) {

                    @Override
                    public void onSuccess(List<StudentListDto> list, String msg) {
                        switch (loadMode) {
                            // Only a replace reply decides between the empty view and the finished
                            // view; appended pages leave the status as it is.
                            case 0:
                                if (list.size() <= 0) {
                                    statusLayout.showEmpty();
                                } else {
                                    statusLayout.showFinished();
                                }
                                mAdapter.setList(list);

                                break;
                            case 1:
                                mAdapter.addData(list);
                                break;
                        }
                        // With pageSize 20, a reply of 12 rows stops load-more, while a full page
                        // re-enables it after an earlier end.
                        if (list.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (loadMode == 1) {
                            // Takes back the increment from onLoadMore, so a retry asks for the
                            // same page.
                            pageNum--;
                        }
                        showError(code, msg, statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    /**
     * 审核提示框
     *
     * @param flag 2-同意 3-拒绝
     */
    private void auditHint(int flag) {
        // Unlike the withdraw dialog, the title is shown; flag 2 selects the bind text and any
        // other flag selects the refuse text.
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("温馨提示")
                .setContentTxt(flag == 2 ? "确认与该回收员绑定培育关系？" : "确定拒绝该绑定培育关系申请？")
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean isSubmit) {
                        if (isSubmit) {
                            // The flag chosen when the dialog was opened is passed on unchanged.
                            audit(flag);
                        }
                    }
                }).show();
    }

    /**
     * api 审核
     *
     * @param flag 2-同意 3-拒绝
     */
    private void audit(int flag) {
        // The request uses the id saved when the row's button was tapped, not the row's current
        // position.
        Http.http.createApi(MineApi.class).audit(mRecyclerId, flag).compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {

                    @Override
                    public void onSuccess(Object o, String msg) {
                        toast("操作成功！");
                        // Tells the caller that at least one application was handled; it is set
                        // again on every success.
                        setResult(RESULT_OK);
                        // Shows loading and reloads. The reload starts again from the first
                        // page.
                        statusLayout.showLoading();
                        // Replace mode makes the reply reset the rows and the empty/finished
                        // status rather than append to them.
                        loadMode = 0;
                        pageNum = 1;
                        studentList();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }
}
