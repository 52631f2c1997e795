/*
 * Shows a searchable, paged list of teachers from MineApi.teacherList, lets the user pick exactly
 * one, and after a confirmation dialog binds to that pick with bindTeacher, returning RESULT_OK
 * and closing on success. Every list request reads the shared mKeyword, pageNum and loadMode
 * fields. Search and pull-to-refresh set loadMode 0 and page 1, so the result replaces the list.
 * Load-more sets loadMode 1 and advances the page, so the result is appended. initListener uses
 * the adapter that initView creates, so initView has to run first.
 */
package com.altador.module_mine.ui.recycler_cultivate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.altador.common_resources.dto.TeacherListDto;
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

public class BindCultivateActivity extends BaseActivity {

    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.btn_search)
    Button btnSearch;
    @BindView(R2.id.ll_search)
    LinearLayout llSearch;
    @BindView(R2.id.rv_recycler)
    RecyclerView rvRecycler;
    /**
     * mList is handed to the adapter as its backing list, and item clicks read the tapped row's
     * id, type and select flag from mList by position.
     */
    private BaseQuickAdapter mAdapter;
    private List<TeacherListDto> mList;
    @BindView(R2.id.btn_bind)
    Button btnBind;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Changed only by the search button, so refresh and load-more keep requesting with the last
     * searched keyword.
     */
    private String mKeyword = "";
    /**
     * The page number is 1-based. A load-more failure steps it back so the same page is retried
     * next time.
     */
    private int pageNum = 1;
    /**
     * A page with fewer than 20 rows is taken as the last one.
     */
    private final int pageSize = 20;
    /**
     * 0 means the response replaces the list and drives the empty/finished status; 1 means it is
     * appended.
     */
    private int loadMode = 0;
    /**
     * Stays null until a row is tapped, and the bind button refuses to proceed while it is empty.
     */
    private String mTeacherId;
    private int mTeacherType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_bind_cultivate;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<TeacherListDto, BaseViewHolder>(R.layout.mine_item_recycler_bind, mList) {
            @Override
            protected void convert(BaseViewHolder holder, TeacherListDto item) {
                holder.setImageResource(R.id.iv_select,
                        item.isSelect() ? R.mipmap.icon_radio_on : R.mipmap.icon_radio_off);
                Glide.with(BindCultivateActivity.this.mContext).load(item.getAvatar()).error(R.mipmap.icon_photo)
                        .into((CircleImageView) holder.getView(R.id.iv_photo));
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_score, item.getScore());
                holder.setText(R.id.tv_recycler_id, "ID：" + item.getId());
                holder.setText(R.id.tv_address, item.getArea());
            }

        };
        rvRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecycler.setAdapter(mAdapter);
    }

    @Override
    public void apiRequest() {
        teacherList();
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Keeps the choice single: every flag is cleared before the tapped row is marked.
                // A full redraw follows because both the old and new rows change.
                for (TeacherListDto dto : mList) {
                    dto.setSelect(false);
                }
                mTeacherId = mList.get(position).getId();
                mTeacherType = mList.get(position).getType();
                mList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 in replace mode, with the current
                // keyword.
                loadMode = 0;
                pageNum = 1;
                teacherList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 1;
                // The page number is advanced before the request. If the request fails, onError
                // undoes this.
                pageNum++;
                teacherList();
            }
        });
    }

    @OnClick({R2.id.btn_search, R2.id.btn_bind})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_search) {
            // 搜索
            mKeyword = etSearch.getText().toString().trim();
            loadMode = 0;
            pageNum = 1;
            // Only search shows the loading state; refresh and load-more rely on the pull header
            // or footer instead.
            statusLayout.showLoading();
            teacherList();
        } else if (id == R.id.btn_bind) {
            // 绑定
            if (TextUtils.isEmpty(mTeacherId)) {
                toast("请选择培育人！");
                return;
            }
            CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
            // Cancel, or any answer other than confirm, leaves the selection untouched and sends
            // nothing.
            builder.setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("温馨提示")
                    .setContentTxt("确认与该回收员绑定培育关系？")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean sure) {
                            if (sure) bindTeacher();
                        }
                    }).show();
        }
    }

    /**
     * Fetches one page using the current keyword, pageNum and pageSize, then applies it according
     * to loadMode.
     */
    private void teacherList() {
        Http.http.createApi(MineApi.class).teacherList(mKeyword, pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<TeacherListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<TeacherListDto> data, String msg) {
                        if (loadMode == 0) {
                            // In replace mode an empty first page switches to the empty view; any
                            // rows switch to the finished view.
                            if (data.size() <= 0) statusLayout.showEmpty();
                            else statusLayout.showFinished();
                            mAdapter.setList(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // For example, 20 rows keeps load-more enabled and 7 rows ends it. If the
                        // last page has exactly 20 rows, one more request returns 0 rows before
                        // load-more stops.
                        if (data.size() < pageSize) refreshLayout.finishLoadMoreWithNoMoreData();
                        else refreshLayout.resetNoMoreData();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // If loading page 3 fails, pageNum returns to 2, so the next load-more
                        // asks for page 3 again instead of skipping it.
                        if (loadMode == 1) pageNum--;
                        showError(code, msg, statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    private void bindTeacher() {
        // Sends the id and type saved by the last item click. Both belong to the same row because
        // they are set together.
        Http.http.createApi(MineApi.class).bindTeacher(mTeacherId, mTeacherType)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("操作成功！");
                        // RESULT_OK tells the opening screen that a binding was made before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Unlike the list request, no status layout is passed, so a failed bind
                        // leaves the list as it is.
                        showError(code, msg);
                    }
                });
    }
}
