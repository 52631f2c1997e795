/*
 * Hosts two reward tabs, recommendation rewards and long-term rewards, in a pager tied to a
 * sliding tab strip. The title list and the fragment list are matched by index, so position 0 in
 * one belongs to position 0 in the other. initView builds the pager and styles the first tab as
 * selected. A page-change listener then restyles the tabs on every switch, so the selected title
 * is always larger and bold.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.adapter.MyFragmentPagerAdapter;
import com.library.android.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:我的奖励
 *
 */
public class MyRewardActivity extends BaseActivity {

    @BindView(R2.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R2.id.vp_order)
    NoScrollViewPager vpOrder;

    private List<String> titleList;
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_my_reward;
    }

    @Override
    public void initView() {
        titleList = new ArrayList<>();
        titleList.add("推荐奖励");
        titleList.add("长期奖励");
        mFragments = new ArrayList<>();
        mFragments.add(new RecommendRewardFragment());
        mFragments.add(new LongTermRewardsFragment());

        // The adapter takes titles and fragments as two parallel lists, so both must keep the same
        // order and length.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(mFragments);
        adapter.setTitles(titleList);

        vpOrder.setAdapter(adapter);
        // With two fragments the limit is 1, which keeps both pages alive so switching tabs does
        // not recreate them or repeat their requests.
        vpOrder.setOffscreenPageLimit(mFragments.size()-1);
        slidingTabLayout.setViewPager(vpOrder);

        // ViewPager does not report the initial page through onPageSelected, so tab 0 gets its
        // selected style here.
        TextView tv = slidingTabLayout.getTitleView(0);
        tv.setTextSize(18);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void initListener() {
        super.initListener();
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Every tab is first reset to 16sp normal, then the selected tab is enlarged to
                // 18sp bold.
                for (int j = 0;j<titleList.size();j++){
                    TextView tv = slidingTabLayout.getTitleView(j);
                    tv.setTextSize(16);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView tv = slidingTabLayout.getTitleView(i);
                tv.setTextSize(18);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Nothing is requested here; each tab fragment loads its own data.
     */
    @Override
    public void apiRequest() {

    }
}
