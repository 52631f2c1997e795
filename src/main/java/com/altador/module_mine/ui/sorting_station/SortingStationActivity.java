/*
 * Shows a vertical list of sorting stations, each row filled with the same fixed texts and its own
 * horizontal list of recycling categories. initView builds the row data and the station adapter,
 * and initListener then attaches row and icon click handlers to that adapter, so initListener
 * depends on initView having run first. Tapping a row opens SortingStationDetailsActivity, while
 * the navigation icon and the two call icons only show a toast. The bound toolbar, refresh and
 * status layouts are not used by the code here.
 */
package com.altador.module_mine.ui.sorting_station;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 分拣站点
 */
public class SortingStationActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_station)
    RecyclerView rvStation;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Raw-typed station adapter that initView creates and initListener reads; it stays null until
     * initView runs, so calling initListener earlier would throw a NullPointerException.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Row data for mAdapter; only its size matters, because convert never reads the item.
     */
    private List<String> mList;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_sorting_station;
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        // Five empty strings give five rows: the loop adds an entry for each i from 0 to 4, so the
        // list shows five identical stations.
        for (int i = 0; i < 5; i++) {
            mList.add("");
        }

        // convert ignores item and writes the same texts into every row, so all rows look alike
        // whatever the list holds.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_sorting_station, mList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_status, "暂停营业");
                // The status text and its background are set together on each bind, so a recycled
                // row always gets both.
                helper.setBackgroundResource(R.id.tv_status, R.drawable.shape_fe5580__two_corners__10dp);

                helper.setText(R.id.tv_station_name, "示例回收站点");
                helper.setText(R.id.tv_address, "示例区示例街道示例路1号");
                helper.setText(R.id.tv_business_hours, "营业时间 8:00 - 18:00");
                helper.setText(R.id.tv_person_in_charge, "张三");
                helper.setText(R.id.tv_phone, "12345678901");
                helper.setText(R.id.tv_telephone, "12345678901");
                helper.setText(R.id.tv_delivery_number, "3");
                helper.setText(R.id.tv_delivery_weight, "600公斤");
                helper.setText(R.id.tv_delivery_amount, "1500");

                List<String> categoryList = new ArrayList<>();
                categoryList.add("纸品类");
                categoryList.add("旧衣服");
                // A new category list, adapter and layout manager are built on every bind, so a
                // recycled row view gets a fresh nested adapter instead of keeping the previous
                // one.
                BaseQuickAdapter categoryAdapter=new BaseQuickAdapter<String,BaseViewHolder>(R.layout.mine_item_recycle_category,categoryList) {

                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv_category, item);
                    }
                };

                LinearLayoutManager mLinearManager = new LinearLayoutManager(mContext);
                // Horizontal orientation lays the two category labels side by side inside the row.
                mLinearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                helper.<RecyclerView>getView(R.id.rv_category).setLayoutManager(mLinearManager);
                helper.<RecyclerView>getView(R.id.rv_category).setAdapter(categoryAdapter);
            }
        };
        rvStation.setLayoutManager(new LinearLayoutManager(mContext));
        rvStation.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // BaseQuickAdapter reports child clicks only for ids registered here; without this call
        // the child listener below never fires for these three icons.
        mAdapter.addChildClickViewIds(R.id.iv_navigation, R.id.iv_call_phone, R.id.iv_call_telephone);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Any tap on a row opens the details screen whatever the position; no station data
                // is passed to it.
                startActivity(SortingStationDetailsActivity.class);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Branches on the tapped view's id; an id not listed here falls through without
                // any action.
                if (view.getId() == R.id.iv_navigation) {
                    toast("导航");
                } else if (view.getId() == R.id.iv_call_phone) {
                    toast("拨打手机");
                } else if (view.getId() == R.id.iv_call_telephone) {
                    toast("拨打固定电话");
                }
            }
        });
    }

    @Override
    public void apiRequest() {

    }
}
