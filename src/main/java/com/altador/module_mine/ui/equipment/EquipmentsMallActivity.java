/*
 * Hosts two pages in a pager with swiping turned off: the mall fragment and the coupons fragment.
 * A tab bar's selection drives which page shows. Tab titles, selected icons and unselected icons
 * are parallel by index. A static field exposes the current instance so other code can call
 * switchPage to return to the first tab; it is set in initView and cleared in onDestroy.
 */
package com.altador.module_mine.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.MainTabDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.adapter.MyFragmentPagerAdapter;
import com.library.android.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备商城主页 fg+我的优惠券 fg
 */
public class EquipmentsMallActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tl_main)
    CommonTabLayout tlMain;
    @BindView(R2.id.vp_content)
    NoScrollViewPager vpContent;
    /**
     * Index-aligned with mTitles. The loop in initView reads both arrays at each title index, so
     * they need at least as many entries as there are titles.
     */
    private int[] mIconUnSelectIds = {R.mipmap.icon_equipments_mall_off, R.mipmap.icon_coupon_off};
    private int[] mIconSelectIds = {R.mipmap.icon_equipments_mall_on, R.mipmap.icon_coupon_on};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the most recently initialised instance for calls to switchPage from other screens.
     */
    public static EquipmentsMallActivity equipmentsMallActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Comparing with this keeps an older instance's destruction from clearing the reference a
        // newer instance has set.
        if (equipmentsMallActivity == this) {
            equipmentsMallActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_equipments_mall;
    }

    @Override
    public void initView() {
        equipmentsMallActivity = this;
        // With swiping off, the page changes only through the tab bar or switchPage.
        vpContent.setNoScroll(true);//可以控制禁用滑动或开启滑动切换
        mTitles = new ArrayList<>();
        mFragments.add(new EquipmentMallFragment());
        mTitles.add("首页");
        mFragments.add(new MyCouponsFragment());
        mTitles.add("我的优惠券");

        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new MainTabDto(mTitles.get(i), mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(mFragments);
        adapter.setTitles(mTitles);
        vpContent.setAdapter(adapter);
        // With two fragments the limit is 1, so the page that is not shown is kept alive rather
        // than recreated on each tab switch.
        vpContent.setOffscreenPageLimit(mFragments.size() - 1);
        tlMain.setTabData(mTabEntities);
        vpContent.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        tlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches pages without the scroll animation.
                vpContent.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void apiRequest() {

    }

    /**
     * tab切换，回到首页
     */
    public void switchPage() {
        // The tab bar and the pager are set separately so both show the first page.
        tlMain.setCurrentTab(0);
        vpContent.setCurrentItem(0);
    }

    @OnClick({R2.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results reach the superclass implementation; other results stop here.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
