/*
 * Shows promotion counts for one of four categories picked in a SegmentTabLayout: a total and a
 * list of per-area quantities. type holds the category number, starting at 1. Selecting a tab sets
 * type, changes the heading and calls apiRequest, which calls record. record remembers the type it
 * asked for and drops any reply whose type is no longer the current one. This stops a slow reply
 * for an earlier tab from overwriting the tab now shown. initView must run before any request,
 * because the list and the adapter are created there.
 */
package com.altador.module_mine.ui.extension_centre;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.RecordDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment {

    @BindView(R2.id.tl_title)
    SegmentTabLayout tlTitle;
    @BindView(R2.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R2.id.rv_user_count)
    RecyclerView rvUserCount;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_title)
    TextView tvTitle;


    /**
     * Tab order sets the category number: index 0 becomes type 1 and index 3 becomes type 4.
     */
    private String[] mTitle = {"推广用户数", "信息完整用户", "下单用户", "高效用户"};
    private List<RecordDto.AreaQuantityListBean> mList;
    private BaseQuickAdapter mAdapter;
    /**
     * Starts at 1 to match the first tab, which is selected when the screen opens.
     */
    private int type = 1;

    public static RecordFragment newInstance() {
        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_record;
    }

    @Override
    public void initView(View view) {
        tlTitle.setTabData(mTitle);

        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        // Each row shows the area name and its quantity followed by "人".
        mAdapter = new BaseQuickAdapter<RecordDto.AreaQuantityListBean, BaseViewHolder>(R.layout.mine_item_record, mList) {
            @Override
            protected void convert(BaseViewHolder helper, RecordDto.AreaQuantityListBean item) {
                helper.setText(R.id.tv_street, item.getName());
                helper.setText(R.id.tv_count, item.getQuantity() + "人");
            }
        };
        rvUserCount.setLayoutManager(new LinearLayoutManager(mContext));
        rvUserCount.setAdapter(mAdapter);
    }

    @Override
    public void apiRequest() {
        mHasLoadedOnce = true;
        record();
    }

    @Override
    public void initListener() {
        super.initListener();
        tlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For example, tapping position 2 sets type to 3 and the heading to "下单用户数：", and
                // then category 3 is requested.
                type = position + 1;
                switch (type) {
                    case 1:
                        tvTitle.setText("共计推广用户数：");
                        break;
                    case 2:
                        tvTitle.setText("信息完整用户数：");
                        break;
                    case 3:
                        tvTitle.setText("下单用户数：");
                        break;
                    case 4:
                        tvTitle.setText("高效用户数：");
                        break;
                }
                // Each tab change sends a new request, and selecting the same tab again does
                // nothing.
                apiRequest();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void record() {
        // The loading state stays up until a reply for the current type arrives, because replies
        // for other types return early and leave the status alone.
        statusLayout.showLoading();
        // type is copied when the request is sent, so the callbacks can compare it with the type
        // selected at the time the reply arrives.
        final int requestType = type;
        Http.http.createApi(MineApi.class)
                .record(requestType)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RecordDto>(mContext) {
                    @Override
                    public void onSuccess(RecordDto data, String message) {
                        // A reply for a tab that is no longer selected is ignored.
                        if (requestType != type) return;
                        tvUserCount.setText(data.getTotal() + "人");
                        // With an empty area list only the empty state is shown, and the adapter
                        // keeps its earlier rows.
                        if (data.getAreaQuantityList().size() <= 0) {
                            statusLayout.showEmpty();
                        } else {
                            // The clear empties only the previous list object. mList is then
                            // pointed at the response's list, and setList hands that list to the
                            // adapter.
                            if (mList.size() > 0) mList.clear();
                            statusLayout.showFinished();
                            mList = data.getAreaQuantityList();
                            mAdapter.setList(mList);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Errors for a tab that is no longer selected are dropped in the same way
                        // as stale successes.
                        if (requestType != type) return;
                        RecordFragment.this.showError(errorCode, errorMessage, statusLayout);
                    }
                });
    }
}
