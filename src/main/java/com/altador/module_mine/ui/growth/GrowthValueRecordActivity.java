/*
 * Shows a member's growth-value history and the coupon benefits of each membership level.
 * apiRequest loads the level list into a card ViewPager and the first page of records at the same
 * time. Choosing a level card, or the initial current level, calls getCheckPermission; it sets the
 * receive and locked labels and reloads coupons if the coupon panel is open. mIndex tracks the
 * visible panel (0 records, 1 coupons) and becomes 1 only when a coupon request returns. The
 * refresh listeners and growthRecordList share pageNum, pageSize and loadMode, and loadMode
 * decides whether returned rows replace or extend the list.
 */
package com.altador.module_mine.ui.growth;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dialog.GetGradeRewardDialog;
import com.altador.common_resources.dto.CheckPermissionDto;
import com.altador.common_resources.dto.GetCouponsDto;
import com.altador.common_resources.dto.GrowthRecordListDto;
import com.altador.common_resources.dto.LevelListDto;
import com.altador.common_resources.dto.WaitReceiveCouponsDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.card.CardAdapter;
import com.altador.common_resources.utils.card.CardTransformer;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.equipment.EquipmentsMallActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长值记录页面
 */
public class GrowthValueRecordActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.view_page)
    ViewPager viewPage;
    @BindView(R2.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R2.id.tv_receive)
    TextView tvReceive;
    @BindView(R2.id.tv_no_unlocked)
    TextView tvNoUnlocked;
    @BindView(R2.id.tv_rights_name)
    TextView tvRightsName;
    @BindView(R2.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R2.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.ll_growth_value_record)
    LinearLayout llGrowthValueRecord;
    @BindView(R2.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R2.id.tv_coupon_empty)
    TextView tvCouponEmpty;
    @BindView(R2.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R2.id.ll_record)
    RelativeLayout llRecord;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Benefit flags from the last getCheckPermission response, kept after the labels are updated.
     */
    private int mHaveRights;
    private int mPermissionType;
    /**
     * Id of the selected level; the coupon list and claim requests both send it, so it follows the
     * card last chosen by getLevelList or a swipe.
     */
    private String mLevelId;
    /**
     * Visible panel: 0 is the record list, 1 the coupon list. Only the waitReceiveCouponsDto
     * callbacks set it to 1, and only a tap on ll_record sets it back to 0.
     */
    private int mIndex = 0;
    /**
     * Levels backing the card pager, indexed by page position; replaced by the server list in
     * getLevelList.
     */
    private List<LevelListDto> mList;
    private List<GrowthRecordListDto> mRecordList;
    private BaseQuickAdapter mRecordAdapter;
    private List<WaitReceiveCouponsDto> mCouponList;
    private BaseQuickAdapter mCouponAdapter;
    /**
     * Page numbers start at 1. onLoadMore increments this before the request and onError undoes
     * that, so a failed page is requested again on the next load-more.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    private int loadMode = 0;//0:刷新，1：加载更多
    /**
     * Level number of the card last selected by swiping; used in the label that shows the level at
     * which a benefit unlocks.
     */
    private int mLevel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_growth_value_record;
    }


    @Override
    public void initView() {
        initBarFitsSystemWindows(false);
        //多状态布局
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        // Overlapping cards come from the transformer plus a negative margin of 54dp; at density
        // 3, for example, dp2px gives 162 and the margin becomes -162px. That overlap lets
        // neighbouring cards show at the sides.
        viewPage.setPageTransformer(false, new CardTransformer(mContext));
        viewPage.setOffscreenPageLimit(6);
        viewPage.setPageMargin(-dp2px(54.0f, getResources()));

        mRecordList = new ArrayList<>();
        mRecordAdapter = new BaseQuickAdapter<GrowthRecordListDto, BaseViewHolder>(R.layout.mine_item_growth_value_record, mRecordList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, GrowthRecordListDto item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // addSub 1 means an increase, shown as "+value" in dark grey; any other value is
                // shown as "-value" in orange.
                String addSub = item.getAddSub() == 1 ? "+" : "-";
                helper.setText(R.id.tv_amount, addSub + item.getValue());
                helper.setTextColorRes(R.id.tv_amount, item.getAddSub() == 1 ? R.color.color_333333 : R.color.color_fe7022);
                helper.setText(R.id.tv_time, item.getCreateTime());
            }
        };
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecord.setAdapter(mRecordAdapter);

        mCouponList = new ArrayList<>();
        mCouponAdapter = new BaseQuickAdapter<WaitReceiveCouponsDto, BaseViewHolder>(R.layout.res_item_coupon, mCouponList) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, WaitReceiveCouponsDto item) {
                // The discount string is divided by ten before formatting, then followed by 折.
                helper.setText(R.id.tv_discount, ToolUtil.formatInteger(ToolUtil.twoStringDivide(item.getDiscount(), "10")) + "折");
                helper.setText(R.id.tv_coupon_name, item.getCouponsName());
                helper.setText(R.id.tv_term_of_validity, "领取" + item.getCouponDuration() + "天后过期");
                // receiveStatus 1 means the coupon is already received, so the button reads 去使用
                // (go use); any other status reads 待领取 (to claim).
                helper.setText(R.id.btn_use, item.getReceiveStatus() == 1 ? "去使用" : "待领取");
            }
        };
        rvCoupon.setLayoutManager(new LinearLayoutManager(mContext));
        rvCoupon.setAdapter(mCouponAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe starts a new permission check for the level under the card, and that
                // callback may also reload an open coupon panel.
                mLevelId = mList.get(position).getId();
                mLevel = mList.get(position).getLevel();
                getCheckPermission(mLevelId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only these two child views in a coupon row raise item-child clicks; the branches below
        // tell them apart by id.
        mCouponAdapter.addChildClickViewIds(R.id.btn_use, R.id.tv_usage_rules);
        mCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                WaitReceiveCouponsDto item = (WaitReceiveCouponsDto) adapter.getItem(position);
                if (view.getId() == R.id.btn_use) {
                    // A received coupon opens the equipment mall and closes this page. An
                    // unreceived one is claimed for the selected level, and getCoupons then
                    // rechecks permissions.
                    if (item.getReceiveStatus() == 1) {
                        startActivity(EquipmentsMallActivity.class);
                        finish();
                    } else {
                        getCoupons();
                    }
                } else if (view.getId() == R.id.tv_usage_rules) {
                    equipmentCouponRule(item.getId());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again at page 1 in replace mode.
                loadMode = 0;
                pageNum = 1;
                growthRecordList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum moves forward before growthRecordList reads it to build the request;
                // onError moves it back if the page fails.
                loadMode = 1;
                pageNum++;
                growthRecordList();
            }
        });
    }

    @Override
    public void apiRequest() {
        // Levels and the first record page load in parallel. loadMode 0 and pageNum 1 are the
        // field defaults, so the first records replace the empty list.
        getLevelList();
        growthRecordList();
    }

    @OnClick({R2.id.iv_back, R2.id.ll_record, R2.id.rl_coupon})
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_record) {
            // Going back to records needs no request; a tap while records are already showing does
            // nothing.
            if (mIndex == 1) {
                mIndex = 0;
                llGrowthValueRecord.setVisibility(View.VISIBLE);
                llCoupon.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_coupon) {
            // The coupon panel is not shown until its list request returns; waitReceiveCouponsDto
            // sets mIndex and swaps the panels on both success and error.
            if (mIndex == 0) {
                waitReceiveCouponsDto();
            }
        }
    }

    /**
     * 获取等级列表
     */
    private void getLevelList() {
        Http.http.createApi(MineApi.class)
                .getLevelList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<LevelListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<LevelListDto> listDto, String msg) {
                        // An empty level list shows the empty state for the whole status layout;
                        // any non-empty list shows the content.
                        if (listDto.size() > 0) {
                            statusLayout.showFinished();
                            mList = listDto;
                            viewPage.setAdapter(new CardAdapter(GrowthValueRecordActivity.this, mList));
                            // currentLevel, read from the first entry, starts at 1 while pages
                            // start at 0. For example, currentLevel 3 selects page 2 and takes
                            // that page's level id.
                            viewPage.setCurrentItem(listDto.get(0).getCurrentLevel() - 1);
                            // The level id is set and its permissions fetched here directly, not
                            // left to the page listener.
                            mLevelId = listDto.get(listDto.get(0).getCurrentLevel() - 1).getId();
                            getCheckPermission(mLevelId);
                        } else {
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        // A failure here shows its error through the status layout, unlike the
                        // other requests in this class.
                        showError(code, errorMsg, statusLayout);
                    }
                });
    }

    /**
     * 查询等级权益
     */
    private void getCheckPermission(String levelId) {
        Http.http.createApi(MineApi.class)
                .checkPermission(levelId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<CheckPermissionDto>(mContext, true) {
                    @Override
                    public void onSuccess(CheckPermissionDto checkPermissionDto, String msg) {
                        mHaveRights = checkPermissionDto.getHaveRights();
                        mPermissionType = checkPermissionDto.getPermissionType();
                        // haveRights 0 hides both labels and skips the type checks, but an open
                        // coupon panel is still reloaded for the new level.
                        if (checkPermissionDto.getHaveRights() == 0) {
                            tvReceive.setVisibility(View.GONE);
                            tvNoUnlocked.setVisibility(View.GONE);
                            if (mIndex == 1) {
                                waitReceiveCouponsDto();
                            }
                            return;
                        }
                        // permissionType 1 shows the receive button. Type 2 shows the claim day
                        // next month, 3 shows 已领取 (received), 4 shows the unlock level, and any
                        // other type hides both labels.
                        if (checkPermissionDto.getPermissionType() == 1) {//可领取
                            tvReceive.setVisibility(View.VISIBLE);
                            tvNoUnlocked.setVisibility(View.GONE);
                        } else if (checkPermissionDto.getPermissionType() == 2) {//待领取
                            tvReceive.setVisibility(View.GONE);
                            tvNoUnlocked.setVisibility(View.VISIBLE);
                            tvNoUnlocked.setText("次月" + checkPermissionDto.getNextDate() + "日领取");
                        } else if (checkPermissionDto.getPermissionType() == 3) {
                            tvReceive.setVisibility(View.GONE);
                            tvNoUnlocked.setVisibility(View.VISIBLE);
                            tvNoUnlocked.setText("已领取");
                        } else if (checkPermissionDto.getPermissionType() == 4) {//未解锁
                            tvReceive.setVisibility(View.GONE);
                            tvNoUnlocked.setVisibility(View.VISIBLE);
                            tvNoUnlocked.setText(mLevel + "级解锁");
                        } else {
                            tvReceive.setVisibility(View.GONE);
                            tvNoUnlocked.setVisibility(View.GONE);
                        }
                        // Coupons are reloaded for the new level only while the coupon panel is
                        // the one showing.
                        if (mIndex != 1) {
                            return;
                        }
                        waitReceiveCouponsDto();
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        showError(code, errorMsg);
                    }
                });
    }

    /**
     * 成长值记录
     */
    private void growthRecordList() {
        Http.http.createApi(MineApi.class)
                .growthRecordList(pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<GrowthRecordListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<GrowthRecordListDto> recordListDto, String msg) {
                        // In refresh mode the page replaces the list and the empty hint reflects
                        // this page alone; load-more appends rows and leaves the hint as it is.
                        if (loadMode == 0) {
                            if (recordListDto.size() <= 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            mRecordAdapter.setList(recordListDto);
                        } else {
                            mRecordAdapter.addData(recordListDto);
                        }

                        // A short page marks the end. With pageSize 20, a page of 20 rows keeps
                        // load-more on, while 7 rows turns it off until a full page resets it.
                        if (recordListDto.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        // Roll back the increment from onLoadMore so the same page is requested
                        // next time; the guard keeps pageNum at 1 or more.
                        if (loadMode == 1 && pageNum > 1) {
                            pageNum--;
                        }
                        showError(code, errorMsg);
                    }

                    @Override
                    public void hideProgress() {
                        // Ends the refresh or load-more animation whenever the request finishes,
                        // whatever the outcome.
                        super.hideProgress();
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    /**
     * 优惠券
     */
    private void waitReceiveCouponsDto() {
        Http.http.createApi(MineApi.class)
                .waitReceiveCoupons(mLevelId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<WaitReceiveCouponsDto>>(mContext,true) {
                    @Override
                    public void onSuccess(List<WaitReceiveCouponsDto> listDto, String msg) {
                        // Success and failure both switch to the coupon panel and set mIndex to 1;
                        // on failure the error message becomes the hint text.
                        mIndex = 1;
                        if (listDto.size() > 0) {
                            tvCouponEmpty.setVisibility(View.GONE);
                        } else {
                            // An empty list shows 暂无可领取优惠券！ (no coupons to claim) in place of
                            // rows.
                            tvCouponEmpty.setText("暂无可领取优惠券！");
                            tvCouponEmpty.setVisibility(View.VISIBLE);
                        }
                        mCouponAdapter.setList(listDto);
                        llGrowthValueRecord.setVisibility(View.GONE);
                        llCoupon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        mIndex = 1;
                        tvCouponEmpty.setText(errorMsg);
                        tvCouponEmpty.setVisibility(View.VISIBLE);
                        llGrowthValueRecord.setVisibility(View.GONE);
                        llCoupon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 查询优惠券使用规则
     */
    private void equipmentCouponRule(String id) {
        Http.http.createApi(MineApi.class)
                .equipmentCouponRule(id)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<String>(mContext,true) {
                    @Override
                    public void onSuccess(String s, String msg) {
                        // The returned string is the rule text shown in the dialog.
                        new CouponRulesDialog(mContext, s).show();
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        showError(code, errorMsg);
                    }
                });
    }

    /**
     * 立即领取优惠券
     */
    private void getCoupons() {
        Http.http.createApi(MineApi.class)
                .getCoupons(mLevelId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<GetCouponsDto>(mContext,true) {
                    @Override
                    public void onSuccess(GetCouponsDto getCouponsDto, String msg) {
                        // Permissions are checked again right after the claim, so the labels and
                        // any open coupon list reflect it.
                        getCheckPermission(mLevelId);
                        // The reward dialog's use action opens the equipment mall and closes this
                        // page.
                        new GetGradeRewardDialog(mContext, getCouponsDto, new GetGradeRewardDialog.OnUseCouponListener() {
                            @Override
                            public void onUseCoupon() {
                                startActivity(EquipmentsMallActivity.class);
                                finish();
                            }
                        }).show();
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        showError(code, errorMsg);
                    }
                });
    }

    /**
     * Converts dp to pixels using the display density, and the int cast truncates; for example,
     * 54dp at density 2.75 is 148.5 and becomes 148.
     */
    public static int dp2px(float dpValue, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
    }
}
