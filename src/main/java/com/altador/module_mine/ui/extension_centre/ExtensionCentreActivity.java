/*
 * Hosts a two-page screen, a QR code page and a record page, in a ViewPager under a
 * SlidingTabLayout tab strip. initView builds the tab DTOs, the fragments and the titles in
 * matching order and hands them to a pager adapter. It then links the tab strip to the pager and
 * styles the first title. initListener keeps the selected page's title at 19sp bold and every
 * other title at 17sp normal. Index i in mFragments and titleList must describe the same page, so
 * both lists must stay the same length and order.
 */
package com.altador.module_mine.ui.extension_centre;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.OrderTypeTabDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExtensionCentreActivity extends BaseActivity {


    @BindView(R2.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R2.id.vp_fragment)
    ViewPager vpFragment;

    private List<OrderTypeTabDto> mList;
    private List<Fragment> mFragments;
    private List<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_extension_centre;
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        mList.add(new OrderTypeTabDto(true, "推广二维码"));
        mList.add(new OrderTypeTabDto(false, "推广记录"));
        mFragments = new ArrayList<>();
        mFragments.add(QrCodeFragment.newInstance());
        mFragments.add(RecordFragment.newInstance());
        titleList = new ArrayList<>();
        // Titles come from the DTOs in list order, so tab 0 reads the first DTO's name and shows
        // QrCodeFragment, and tab 1 shows RecordFragment.
        for (OrderTypeTabDto dto : mList) {
            titleList.add(dto.getOrderTypeName());
        }
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myFragmentPagerAdapter.setFragments(mFragments);
        myFragmentPagerAdapter.setTitles(titleList);
        vpFragment.setAdapter(myFragmentPagerAdapter);
        // With two fragments this limit is 1, so the one page that is off screen is kept alive and
        // neither fragment is torn down when the user switches tabs.
        vpFragment.setOffscreenPageLimit(mFragments.size() - 1);
        // The tab strip takes its titles from the pager's adapter, so this call must come after
        // setAdapter.
        slidingTabLayout.setViewPager(vpFragment);
        //设置标题文字大小及样式
        TextView tv = slidingTabLayout.getTitleView(0);
        tv.setTextSize(19);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void apiRequest() {
    }


    @Override
    public void initListener() {
        super.initListener();
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every title is first reset to the unselected style, and then the chosen one is
                // styled, so no earlier selection stays bold.
                for (int i = 0; i < titleList.size(); i++) {
                    TextView tv = slidingTabLayout.getTitleView(i);
                    tv.setTextSize(17);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView tv = slidingTabLayout.getTitleView(position);
                tv.setTextSize(19);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
