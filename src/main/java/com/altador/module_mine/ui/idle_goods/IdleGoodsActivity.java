/*
 * Shows three IdleGoodsFragment pages, one per review status, in a NoScrollViewPager driven by a
 * SlidingTabLayout. initView builds matching fragment and title lists, so tab i labels fragment i.
 * initListener wires the toolbar's right button to open ReleaseIdleActivity and adds a page
 * listener that restyles the tab titles. onPageSelected reads titleList, so it relies on initView
 * having filled that list.
 */
package com.altador.module_mine.ui.idle_goods;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.adapter.MyFragmentPagerAdapter;
import com.library.android.widget.NoScrollViewPager;
import com.library.android.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 - 闲置物品
 */
public class IdleGoodsActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R2.id.vp_content)
    NoScrollViewPager vpContent;

    private List<Fragment> mFragments;

    private List<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_idle_goods;
    }

    @Override
    public void initView() {

        vpContent.setNoScroll(false);

        mFragments = new ArrayList<>();
        // Statuses go in the order 1, 3, 2 so they match the titles below: pending review, review
        // not passed, review passed, following the status comment in IdleGoodsFragment.
        mFragments.add(IdleGoodsFragment.newInstance("1"));
        mFragments.add(IdleGoodsFragment.newInstance("3"));
        mFragments.add(IdleGoodsFragment.newInstance("2"));

        titleList = new ArrayList<>();
        titleList.add("待审核");
        titleList.add("审核不通过");
        titleList.add("审核通过");

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(mFragments);
        adapter.setTitles(titleList);

        vpContent.setAdapter(adapter);
        // With three pages the limit is 2, so both other pages stay within range of the current
        // one and no page is released while switching tabs.
        vpContent.setOffscreenPageLimit(mFragments.size() - 1);
        slidingTabLayout.setViewPager(vpContent);

        // The first tab is styled here because the initial page is not reported as a selection
        // change. Later changes go through onPageSelected.
        TextView tvTemp = slidingTabLayout.getTitleView(0);
        tvTemp.setTextSize(19);
        tvTemp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void initListener() {
        super.initListener();

        toolbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommonUtils.isFastDoubleClick()) return;

                Bundle bundle = new Bundle();
                // Opens ReleaseIdleActivity with idle_edit_type 0 and no goods id. The fragment's
                // edit path passes 1 and an id instead.
                bundle.putInt("idle_edit_type", 0);
                startActivity(bundle, ReleaseIdleActivity.class);
            }
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every title is first reset to size 17 normal, then the selected one is set to 19
                // bold, so exactly one tab is emphasised at a time.
                for (int i = 0; i < titleList.size(); i++) {
                    TextView tv = slidingTabLayout.getTitleView(i);
                    tv.setTextSize(17);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                TextView tvTemp = slidingTabLayout.getTitleView(position);
                tvTemp.setTextSize(19);
                tvTemp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
