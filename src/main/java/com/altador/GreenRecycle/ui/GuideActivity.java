/*
 * Shows three onboarding pages in a ViewPager, with a privacy dialog opened over them. initView
 * inflates the pages into viewList, which GuidePageAdapter reads for its count and items.
 * Declining the dialog finishes every activity in AppManager, and the two agreement links open
 * UserAgreementActivity with agreement_type "0" or "1". The page listener highlights one of three
 * dots, and on the last page it swaps the skip button for confirm. Either button stores the
 * first-run flag as false and moves on to LoginActivity.
 */
package com.altador.GreenRecycle.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.GreenRecycle.R;
import com.altador.GreenRecycle.dialog.PrivacyDialog;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.library.android.utils.AppManager;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view1)
    ImageView view1;
    @BindView(R.id.view2)
    ImageView view2;
    @BindView(R.id.view3)
    ImageView view3;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_jump)
    Button btnJump;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;

    private View guideView1;
    private View guideView2;
    private View guideView3;

    /**
     * List order is page order, and both the adapter and the listener's last-page test depend on
     * it.
     */
    private ArrayList<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_guide_activity;
    }

    @Override
    public void initView() {
        initBarFitsSystemWindows(false);
        viewList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, because the adapter adds each page to the pager's container
        // itself.
        guideView1 = inflater.inflate(R.layout.app_layout_guide_1, null);
        guideView2 = inflater.inflate(R.layout.app_layout_guide_2, null);
        guideView3 = inflater.inflate(R.layout.app_layout_guide_3, null);
        viewList.add(guideView1);
        viewList.add(guideView2);
        viewList.add(guideView3);
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter();
        viewPager.setAdapter(guidePageAdapter);

        // The dialog opens whenever this activity builds its views; agreeing only dismisses it.
        new PrivacyDialog(mContext, R.style.AppDialog, new PrivacyDialog.OnCloseListener() {
            @Override
            public void onDisagree(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                // Declining closes every activity tracked by AppManager, not only this screen.
                AppManager.getInstance().finishAllActivity();
            }

            @Override
            public void onAgree(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }

            @Override
            public void onUserAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "0");
                startActivity(bundle, UserAgreementActivity.class);
            }

            @Override
            public void onPrivacyAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "1");
                startActivity(bundle, UserAgreementActivity.class);
            }
        }).setTitle("用户协议和隐私政策").show();

    }

    @Override
    public void initListener() {
        super.initListener();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The dots are hard-coded for positions 0 to 2, so adding a page needs another
                // branch and another dot view.
                if (i == 0) {
                    view1.setImageResource(R.drawable.app_guide_circle_true);
                    view2.setImageResource(R.drawable.app_guide_circle_false);
                    view3.setImageResource(R.drawable.app_guide_circle_false);
                } else if (i == 1) {
                    view1.setImageResource(R.drawable.app_guide_circle_false);
                    view2.setImageResource(R.drawable.app_guide_circle_true);
                    view3.setImageResource(R.drawable.app_guide_circle_false);
                } else if (i == 2) {
                    view1.setImageResource(R.drawable.app_guide_circle_false);
                    view2.setImageResource(R.drawable.app_guide_circle_false);
                    view3.setImageResource(R.drawable.app_guide_circle_true);
                }

                // With three pages, position 2 is the last one: confirm shows, skip turns
                // INVISIBLE and keeps its space, and the dot row turns GONE. ViewPager does not
                // report the first page here, so the starting visibility is whatever the layout
                // sets.
                if (i == viewList.size() - 1) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnJump.setVisibility(View.INVISIBLE);
                    llCircle.setVisibility(View.GONE);
                } else {
                    btnConfirm.setVisibility(View.INVISIBLE);
                    btnJump.setVisibility(View.VISIBLE);
                    llCircle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void apiRequest() {

    }

    @OnClick({R.id.btn_confirm, R.id.btn_jump})
    public void onClick(View view) {
        // Both buttons fall through to the same action, so skipping and confirming end the guide
        // in the same way.
        switch (view.getId()) {
            case R.id.btn_confirm:
            case R.id.btn_jump:
                HawkUtils.saveIsFirst(false);
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Holds no views of its own; every page comes from viewList, so the pager reuses the same
     * three View objects.
     */
    private class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so adding it again later does not
            // fail on a view that already has a parent.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result from PagerAdapter is POSITION_UNCHANGED, so notifyDataSetChanged
            // does not rebuild pages that already exist.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            // The page view is its own key, which is why isViewFromObject compares by identity.
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
