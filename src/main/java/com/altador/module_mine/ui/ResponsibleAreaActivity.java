/*
 * Lists the areas the user is responsible for, as plain strings from MineApi, in a vertical
 * RecyclerView. initView must have run before the request's result arrives, because the success
 * handler uses mAdapter and statusLayout. The adapter starts on an empty mList, and a response
 * replaces its contents. StatusLayout switches between the list, an empty state and an error state
 * depending on the outcome.
 */
package com.altador.module_mine.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任区域
 */
public class ResponsibleAreaActivity extends BaseActivity {

    @BindView(R2.id.rv_responsible_area)
    RecyclerView rvResponsibleArea;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * Raw BaseQuickAdapter holding one String per row, created in initView.
     */
    private BaseQuickAdapter mAdapter;
    private List<String> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_responsible_area;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        mList = new ArrayList<>();
        // Each row binds one area string to tv_area, so a response of three names yields three
        // rows.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_responsible_area, mList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.setText(R.id.tv_area, s);
            }
        };

        rvResponsibleArea.setLayoutManager(new LinearLayoutManager(mContext));
        rvResponsibleArea.setAdapter(mAdapter);
    }

    @Override
    public void apiRequest() {
        getResponsibleAreas();
    }

    /**
     * 获取负责区域
     */
    private void getResponsibleAreas() {
        Http.http.createApi(MineApi.class).getResponsibleAreas()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<String>>(mContext) {
                    @Override
                    public void onSuccess(List<String> data, String message) {
                        // A non-empty list replaces the adapter data and reveals it. An empty list
                        // only shows the empty state and leaves whatever rows the adapter already
                        // held.
                        if (data.size() > 0) {
                            mAdapter.setList(data);
                            statusLayout.showFinished();
                        } else {
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Passes statusLayout so that the error handling can act on this screen's
                        // status view.
                        showError(code, message, statusLayout);
                    }
                });
    }
}
