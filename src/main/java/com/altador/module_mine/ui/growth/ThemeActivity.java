/*
 * Shows the available themes in a three-column grid loaded from MineApi.getCarbonTheme, each with
 * its picture, its title and a background that marks status 1. Tapping a theme opens
 * ThemePreviewActivity with that CarbonThemeDto under the key carbon_theme and request code 10011.
 * When the preview returns RESULT_OK, the list is reloaded and this activity also reports
 * RESULT_OK to its own caller.
 */
package com.altador.module_mine.ui.growth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.altador.common_resources.dto.CarbonThemeDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的-主题皮肤
 */
public class ThemeActivity extends BaseActivity {

    @BindView(R2.id.rv_theme)
    RecyclerView rvTheme;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    private BaseQuickAdapter mAdapter;
    private List<CarbonThemeDto> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_theme;
    }

    @Override
    public void initView() {
        //添加页面状态组件
        addMultiStatusView(R.id.status_layout);

        mList = new ArrayList();
        mAdapter = new BaseQuickAdapter<CarbonThemeDto, BaseViewHolder>(R.layout.mine_item_theme, mList) {
            @Override
            protected void convert(BaseViewHolder holder, CarbonThemeDto item) {
                // The picture fades in over 500 ms.
                Glide.with(mContext)
                        .load(item.getPic())
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into((ImageView) holder.getView(R.id.iv_theme));
                holder.setText(R.id.tv_name, item.getTitle());
                // Status 1 gets the drawable background and any other status gets the plain color.
                // The preview hides its use button for the same status.
                holder.setBackgroundResource(R.id.rl_root_view, item.getStatus() == 1 ? R.drawable.shape_ffffff_05e685_10dp : R.color.color_f8);
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvTheme.setLayoutManager(gridLayoutManager);
        rvTheme.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeated taps inside the guard's window are dropped, so only one preview opens.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                CarbonThemeDto item = (CarbonThemeDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carbon_theme", item);
                // The key and the request code have to match what ThemePreviewActivity reads and
                // what onActivityResult checks.
                startActivityForResult(bundle, ThemePreviewActivity.class, 10011);
            }
        });
    }

    @Override
    public void apiRequest() {
        getCarbonTheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the preview triggers a reload; any other result changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 10011) {
            statusLayout.showLoading();
            getCarbonTheme();
            // -1 is Activity.RESULT_OK, and passing it on lets this screen's caller react to the
            // theme change as well.
            setResult(-1);
        }
    }

    /**
     * 获取主题列表
     */
    private void getCarbonTheme() {
        Http.http.createApi(MineApi.class).getCarbonTheme().compose(mContext.applySchedulers()).subscribe(new RxObserver<List<CarbonThemeDto>>(mContext) {
            @Override
            public void onSuccess(List<CarbonThemeDto> data, String msg) {
                // An empty list only shows the empty view; the adapter keeps whatever items it
                // already held.
                if (data.size() > 0) {
                    statusLayout.showFinished();
                    mAdapter.setList(data);
                } else {
                    statusLayout.showEmpty();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                showError(errorCode, msg, statusLayout);
            }
        });
    }


}
