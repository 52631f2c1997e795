/*
 * Shows one station's details: a header whose texts come from the layout, a horizontal row of the
 * station's categories, a tab row for the same categories, and a vertical product list. The chip
 * adapter and the tab adapter share mStationCategoryList, so changing a DTO's select flag affects
 * what either adapter shows on its next bind. Tapping a tab moves the selection flag and redraws
 * the tabs, but it leaves the product list unchanged. The navigation and call icons reach onClick
 * through the binding class and only show toasts.
 */
package com.altador.module_mine.ui.sorting_station;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.StationCategoryDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 分拣站点商品详情
 */
public class SortingStationDetailsActivity extends BaseActivity {

    @BindView(R2.id.tv_station_name)
    TextView tvStationName;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R2.id.tv_business_hours)
    TextView tvBusinessHours;
    @BindView(R2.id.rv_station_category)
    RecyclerView rvStationCategory;
    @BindView(R2.id.tv_person_in_charge)
    TextView tvPersonInCharge;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R2.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R2.id.iv_call_telephone)
    ImageView ivCallTelephone;
    @BindView(R2.id.rl_station_info)
    RelativeLayout rlStationInfo;
    @BindView(R2.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R2.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    private BaseQuickAdapter mStationCategoryAdapter;
    /**
     * Shared backing list of both category adapters; its select flags decide which tab shows its
     * underline.
     */
    private List<StationCategoryDto> mStationCategoryList;
    private BaseQuickAdapter mCategoryTabAdapter;
    private BaseQuickAdapter mProductAdapter;
    private List<String> mProductList;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_sorting_station_details;
    }

    @Override
    public void initView() {
        mStationCategoryList = new ArrayList<>();
        mProductList = new ArrayList<>();

        // The first category starts selected, so on the first draw the first tab shows its
        // underline and the second does not.
        mStationCategoryList.add(new StationCategoryDto(true, "纸品类"));
        mStationCategoryList.add(new StationCategoryDto(false, "旧衣服"));

        // Ten products are named with the index 0 to 9 appended, so the last row ends in 9.
        for (int i = 0; i < 10; i++) {
            mProductList.add("产品名称" + i);
        }

        mStationCategoryAdapter = new BaseQuickAdapter<StationCategoryDto, BaseViewHolder>(R.layout.mine_item_recycle_category, mStationCategoryList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, StationCategoryDto item) {
                // Chips show only the name; the select flag is ignored in this adapter.
                holder.setText(R.id.tv_category, item.getCategoryName());
            }
        };
        // Each RecyclerView gets its own layout manager, because one LayoutManager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager mLinearManager = new LinearLayoutManager(mContext);
        mLinearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStationCategory.setLayoutManager(mLinearManager);
        rvStationCategory.setAdapter(mStationCategoryAdapter);


        mCategoryTabAdapter = new BaseQuickAdapter<StationCategoryDto, BaseViewHolder>(R.layout.mine_item_category_tab, mStationCategoryList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, StationCategoryDto item) {
                // setGone with true hides the view, so the negation shows the line only for the
                // selected tab; a tab with isSelect false has view_line hidden.
                holder.setGone(R.id.view_line, !item.isSelect());
                holder.setText(R.id.tv_category_name, item.getCategoryName());
            }
        };
        LinearLayoutManager mLinearManager1 = new LinearLayoutManager(mContext);
        mLinearManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCategory.setLayoutManager(mLinearManager1);
        rvCategory.setAdapter(mCategoryTabAdapter);

        // Every product row gets its own name but the same description and price texts.
        mProductAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_category_product, mProductList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_product_name, item);
                holder.setText(R.id.tv_desc, "产品简介产品简介产品简介产品产品简介产品简介产品简介产品");
                holder.setText(R.id.tv_price, "100.10元/公斤");
            }
        };
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rvProduct.setAdapter(mProductAdapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        // mCategoryTabAdapter is created in initView, so this call must run after initView.
        mCategoryTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing every flag before setting one leaves a single selected tab; tapping
                // position 1 when the flags are [true, false] gives [false, true].
                for (StationCategoryDto dto : mStationCategoryList) {
                    dto.setSelect(false);
                }
                // position indexes mStationCategoryList directly, because that is the same list
                // the tab adapter displays.
                mStationCategoryList.get(position).setSelect(true);
                // Only the tab adapter is refreshed; the chip adapter shares the list but does not
                // render the flag.
                mCategoryTabAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void apiRequest() {

    }

    /**
     * The binding class calls this from debounced click listeners set on these three icons.
     */
    @OnClick({R2.id.iv_navigation, R2.id.iv_call_phone, R2.id.iv_call_telephone})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation) {
            toast("导航");
        } else if (v.getId() == R.id.iv_call_phone) {
            toast("手机号");
        } else if (v.getId() == R.id.iv_call_telephone) {
            toast("固定电话");
        }
    }
}
