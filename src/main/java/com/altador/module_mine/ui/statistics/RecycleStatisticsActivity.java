/*
 * Shows recycling statistics for a chosen period: overall amount and weight, a pie chart of weight
 * per category, and, for one selected category, its totals and a paged list of per-product weight
 * and amount. On startup, apiRequest fetches the overall count and the category list; once
 * categories arrive, the first is selected and its total and first product page are requested.
 * Picking day, month, year or a custom range updates the shared filter fields (mType, mStartTime,
 * mEndTime), resets paging and re-issues all three statistics requests. Tapping a category or
 * loading more refetches only the category-specific data, and productRequestSeq lets product
 * responses that are no longer current be dropped.
 */
package com.altador.module_mine.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.altador.common_resources.AAChartCoreLib.AAChartCreator.AAChartView;
import com.altador.common_resources.AAChartCoreLib.AAOptionsModel.AADataLabels;
import com.altador.common_resources.AAChartCoreLib.AAOptionsModel.AAPie;
import com.altador.common_resources.AAChartCoreLib.AAOptionsModel.AAStyle;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CategoriesDto;
import com.altador.common_resources.dto.ProductCountDto;
import com.altador.common_resources.dto.RecycleCountDto;
import com.altador.common_resources.dto.RecycleStatisticTotalDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.DateSelectPickView;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.DateUtils;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecycleStatisticsActivity extends BaseActivity {

    @BindView(R2.id.statusLayout)
    StatusLayout statusLayout;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R2.id.tv_total_weight)
    TextView tvTotalWeight;
    @BindView(R2.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R2.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R2.id.ll_select_date)
    LinearLayout llSelectDate;
    @BindView(R2.id.tv_day)
    TextView tvDay;
    @BindView(R2.id.tv_month)
    TextView tvMonth;
    @BindView(R2.id.tv_year)
    TextView tvYear;
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;
    @BindView(R2.id.tv_chart_empty)
    TextView tvChartEmpty;
    @BindView(R2.id.charts)
    AAChartView charts;
    @BindView(R2.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;
    @BindView(R2.id.tv_amount)
    TextView tvAmount;
    @BindView(R2.id.rv_recycle_info)
    RecyclerView rvRecycleInfo;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.ll_total)
    LinearLayout llTotal;
    @BindView(R2.id.cv_date)
    CardView cvDate;
    @BindView(R2.id.view_line)
    View viewLine;

    private BaseQuickAdapter mCategoryAdapter;
    /**
     * After getCategories succeeds this refers to the server's list; the click handler indexes it
     * by adapter position, so it must stay the same list the category adapter displays.
     */
    private List<CategoriesDto> mCategoryList;
    private BaseQuickAdapter mRecycleInfoAdapter;
    private List<ProductCountDto> mRecycleInfoList;
    /**
     * Id of the selected category, sent with the category total and product-list requests; set
     * from the first category on load and from each tapped item.
     */
    private String mCategoryId;
    /**
     * Set only by the custom date picker, and reset to "" by setContent when a day, month or year
     * preset is chosen; before either happens they are still null.
     */
    private String mStartTime, mEndTime;
    /**
     * One-based page index for productCount; reset to 1 on every filter change and incremented by
     * load-more.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * 0 means the next product response replaces the list, 1 means it is appended to it.
     */
    private int loadMode = 0;
    /**
     * Incremented by each productCount call; a response is applied only if its captured value
     * still equals this field.
     */
    private int productRequestSeq = 0;
    /**
     * "1", "2" or "3" after a day, month or year preset, and "" once a custom range is picked; the
     * initial "1" matches the two "today" date labels that initView sets.
     */
    private String mType = "1";
    private AAChartModel mAaChartModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_recycle_statistics;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        // Both labels show today's date, which matches the default day filter held in mType.
        tvStartDate.setText(CommonUtils.getNowDate("yyyy-MM-dd"));
        tvEndDate.setText(CommonUtils.getNowDate("yyyy-MM-dd"));

        // Pull-to-refresh is off; only load-more is used on this layout, to page through the
        // product list.
        refreshLayout.setEnableRefresh(false);
        mCategoryList = new ArrayList<>();
        mRecycleInfoList = new ArrayList<>();
        // A selected category shows its indicator line, green text and a white background; an
        // unselected one hides the line and gets grey text on a light background. setGone(id,
        // false) makes the line visible.
        mCategoryAdapter = new BaseQuickAdapter<CategoriesDto, BaseViewHolder>(R.layout.mine_item_statisics_category, mCategoryList) {
            @Override
            protected void convert(BaseViewHolder helper, CategoriesDto item) {
                helper.setText(R.id.tv_category, item.getName());
                if (item.isSelect()) {
                    helper.setGone(R.id.view_line, false);
                    helper.setTextColorRes(R.id.tv_category, R.color.color_03d689);
                    helper.setBackgroundResource(R.id.rl_category, R.color.white);
                } else {
                    helper.setGone(R.id.view_line, true);
                    helper.setTextColorRes(R.id.tv_category, R.color.color_8b909b);
                    helper.setBackgroundResource(R.id.rl_category, R.color.color_f4f9fd);
                }

            }
        };
        rvCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvCategory.setAdapter(mCategoryAdapter);
        // The progress bars take their maximum from the item's own max weight and max price, with
        // each value rounded to an int. For example, a weight of 12.6 against a max of 40.2 gives
        // progress 13 of 40, and values below 0.5 round to 0.
        mRecycleInfoAdapter = new BaseQuickAdapter<ProductCountDto, BaseViewHolder>(R.layout.mine_item_recycle_info, mRecycleInfoList) {
            @Override
            protected void convert(BaseViewHolder helper, ProductCountDto item) {
                helper.setText(R.id.tv_name, item.getProductName());
                helper.setText(R.id.tv_weight, ToolUtil.formatDecimal(item.getWeight()) + "kg");
                helper.setText(R.id.tv_amount, ToolUtil.formatDecimal(item.getPrice()) + "元");
                ProgressBar pbWeight = helper.getView(R.id.pb_weight);
                ProgressBar pbAmount = helper.getView(R.id.pb_amount);
                pbWeight.setMax((int) Math.round(item.getMaxWeight()));
                pbWeight.setProgress((int) Math.round(item.getWeight()));
                pbAmount.setMax((int) Math.round(item.getMaxPrice()));
                pbAmount.setProgress((int) Math.round(item.getPrice()));
            }
        };
        rvRecycleInfo.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecycleInfo.setAdapter(mRecycleInfoAdapter);

    }

    @Override
    public void initListener() {
        super.initListener();

        // Only one category is selected at a time: all flags are cleared before the tapped one is
        // set. Paging then restarts at page 1 in replace mode, so the new category's first page
        // replaces the old list.
        mCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                for (CategoriesDto item : mCategoryList) {
                    item.setSelect(false);
                }
                mCategoryList.get(position).setSelect(true);
                mCategoryAdapter.notifyDataSetChanged();
                mCategoryId = mCategoryList.get(position).getId();
                loadMode = 0;
                pageNum = 1;
                recycleStatisticTotal();
                productCount();

            }
        });

        // Each load-more asks for the next page in append mode; if the request fails,
        // productCount's error path moves pageNum back so a retry asks for the same page again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 1;
                pageNum++;
                productCount();

            }
        });
    }

    @Override
    public void apiRequest() {
        // These two requests run independently; the category-specific requests start only from
        // getCategories' success, because they need mCategoryId.
        getRecycleCount();
        getCategories();
    }

    @OnClick({R2.id.ll_select_date, R2.id.tv_day, R2.id.tv_month, R2.id.tv_year})
    public void onClick(View view) {
        // Repeated taps in quick succession are ignored, so a double tap cannot start duplicate
        // requests or open two pickers.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_select_date) {
            // The picker's selectable range is bounded by the two date-time strings, and mode 2 is
            // passed through to it unchanged.
            DateSelectPickView dateSelectPickView = new DateSelectPickView(mContext, 2, "2020-1-1 23:59", "2030-12-31 23:59");
            dateSelectPickView.setOnSureListener(new DateSelectPickView.OnSureListener() {
                @Override
                public void onDoneListener(Date startDate, Date endDate) {
                    tvStartDate.setText(DateUtils.millionToYMD(startDate.getTime()));
                    tvEndDate.setText(DateUtils.millionToYMD(endDate.getTime()));
                    mStartTime = DateUtils.millionToYMD(startDate.getTime());
                    mEndTime = DateUtils.millionToYMD(endDate.getTime());
                    // Clearing mType makes the requests filter by the explicit dates. None of the
                    // day, month or year buttons stays highlighted, because the custom range
                    // replaces them.
                    mType = "";
                    loadMode = 0;
                    pageNum = 1;
                    // The loading indicator shown here is hidden by getRecycleCount's success or
                    // error callback.
                    showLoading();
                    getRecycleCount();
                    recycleStatisticTotal();
                    productCount();
                    tvDay.setTextColor(getResources().getColor(R.color.color_666666));
                    tvDay.setBackgroundColor(getResources().getColor(R.color.white));
                    tvMonth.setTextColor(getResources().getColor(R.color.color_666666));
                    tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
                    tvYear.setTextColor(getResources().getColor(R.color.color_666666));
                    tvYear.setBackgroundColor(getResources().getColor(R.color.white));
                }
            });
        } else if (id == R.id.tv_day) {
            setContent(1);
        } else if (id == R.id.tv_month) {
            setContent(2);
        } else if (id == R.id.tv_year) {
            setContent(3);
        }

    }

    private void getRecycleCount() {
        Http.http.createApi(MineApi.class)
                .getRecycleCount(mType, mStartTime, mEndTime)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RecycleCountDto>(mContext) {

                    @Override
                    public void onSuccess(RecycleCountDto result, String msg) {
                        tvTotalAmount.setText(ToolUtil.formatDecimal(result.getTotalPrice()) + "元");
                        tvTotalWeight.setText(ToolUtil.formatDecimal(result.getTotalWeight()) + "kg");
                        // The "no chart data" text is shown only when the response has no
                        // categories; the chart is still redrawn with an empty series.
                        tvChartEmpty.setVisibility(result.getCateList().size() > 0 ? View.GONE : View.VISIBLE);
                        // One row per category of the form [name, weight]; for example, a category
                        // with weight 3.5 becomes {name, 3.5}, with the weight converted to a
                        // Double for the pie series.
                        Object[][] chartDate = new Object[result.getCateList().size()][2];
                        for (int i = 0; i < result.getCateList().size(); i++) {
                            chartDate[i][0] = result.getCateList().get(i).getCateName();
                            chartDate[i][1] = Double.valueOf(result.getCateList().get(i).getWeight());
                        }
                        mAaChartModel = configurePieChart(chartDate);
                        charts.aa_drawChartWithChartModel(mAaChartModel);
                        // This ends the loading indicator started by setContent or the date
                        // picker; other requests do not hide it.
                        hideLoading();
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showError(code, message);
                    }
                });
    }

    private void getCategories() {
        Http.http.createApi(MineApi.class)
                .getCategories()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CategoriesDto>>(mContext) {

                    @Override
                    public void onSuccess(List<CategoriesDto> result, String msg) {
                        // The finished state is set first, so an empty result can then switch the
                        // layout to its empty view and stop there, without any selection or
                        // follow-up requests.
                        statusLayout.showFinished();
                        if (result.size() <= 0) {
                            statusLayout.showEmpty();
                            return;
                        }
                        mCategoryList = result;
                        // The first category is selected by default, and its id drives the first
                        // category total and product-page requests.
                        mCategoryList.get(0).setSelect(true);
                        mCategoryId = mCategoryList.get(0).getId();
                        mCategoryAdapter.setList(mCategoryList);
                        recycleStatisticTotal();
                        productCount();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message, statusLayout);
                    }
                });
    }

    private void recycleStatisticTotal() {
        Http.http.createApi(MineApi.class)
                .recycleStatisticTotal(mCategoryId, mType, mStartTime, mEndTime)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RecycleStatisticTotalDto>(mContext) {

                    @Override
                    public void onSuccess(RecycleStatisticTotalDto result, String msg) {
                        tvWeight.setText(ToolUtil.formatDecimal(result.getTotalWeight()) + "kg");
                        tvAmount.setText(ToolUtil.formatDecimal(result.getTotalPrice()) + "元");
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    private void productCount() {
        // The sequence number and load mode are captured now, so a later tap or scroll that
        // changes loadMode cannot alter how this response is applied.
        final int seq = ++productRequestSeq;
        final int mode = loadMode;
        Http.http.createApi(MineApi.class)
                .productCount(mCategoryId, mType, mStartTime, mEndTime, pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<ProductCountDto>>(mContext) {

                    @Override
                    public void onSuccess(List<ProductCountDto> result, String msg) {
                        // Drops responses that are no longer current. For example, tapping
                        // category A and then B issues seq 1 and seq 2; if seq 1 returns after seq
                        // 2, it is ignored and B's list stays.
                        if (seq != productRequestSeq) {
                            return;
                        }
                        statusLayout.showFinished();
                        // A replace load also toggles the empty hint; an appended page leaves that
                        // hint as it was.
                        if (mode == 0) {
                            if (result.size() <= 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            mRecycleInfoAdapter.setList(result);
                        } else {
                            mRecycleInfoAdapter.addData(result);
                        }

                        // A page shorter than pageSize is taken as the last one. With pageSize 20,
                        // 7 items end paging; 20 items allow another load, and resetNoMoreData
                        // re-enables loading after an earlier end.
                        if (result.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Only a current append request rolls pageNum back and marks the load as
                        // failed; an error from a replace or outdated request just shows the
                        // message.
                        if (seq == productRequestSeq && mode == 1) {
                            pageNum--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showError(code, message);
                    }
                });

    }

    /**
     * type 1, 2 and 3 stand for day, month and year. Each highlights its own button, greys the
     * other two and writes that period into the date labels, then clears the explicit dates and
     * reloads everything.
     */
    private void setContent(int type) {
        mType = String.valueOf(type);
        if (type == 1) {
            tvDay.setTextColor(getResources().getColor(R.color.white));
            tvDay.setBackgroundColor(getResources().getColor(R.color.color_03d689));
            tvMonth.setTextColor(getResources().getColor(R.color.color_666666));
            tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
            tvYear.setTextColor(getResources().getColor(R.color.color_666666));
            tvYear.setBackgroundColor(getResources().getColor(R.color.white));
            tvStartDate.setText(CommonUtils.getNowDate("yyyy-MM-dd"));
            tvEndDate.setText(CommonUtils.getNowDate("yyyy-MM-dd"));
        } else if (type == 2) {
            tvDay.setTextColor(getResources().getColor(R.color.color_666666));
            tvDay.setBackgroundColor(getResources().getColor(R.color.white));
            tvMonth.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setBackgroundColor(getResources().getColor(R.color.color_03d689));
            tvYear.setTextColor(getResources().getColor(R.color.color_666666));
            tvYear.setBackgroundColor(getResources().getColor(R.color.white));
            tvStartDate.setText(CommonUtils.getNowDate("yyyy-MM") + "-01");
            // The month label runs from the 1st to the last day returned by
            // MaxDayFromDay_OF_MONTH, appended after the "yyyy-MM-" prefix.
            tvEndDate.setText(CommonUtils.getNowDate("yyyy-MM-") + ToolUtil.MaxDayFromDay_OF_MONTH());
        } else if (type == 3) {
            tvDay.setTextColor(getResources().getColor(R.color.color_666666));
            tvDay.setBackgroundColor(getResources().getColor(R.color.white));
            tvMonth.setTextColor(getResources().getColor(R.color.color_666666));
            tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
            tvYear.setTextColor(getResources().getColor(R.color.white));
            tvYear.setBackgroundColor(getResources().getColor(R.color.color_03d689));
            tvStartDate.setText(CommonUtils.getNowDate("yyyy") + "-01-01");
            tvEndDate.setText(CommonUtils.getNowDate("yyyy") + "-12-31");

        }
        // The explicit dates are cleared so the server filters by mType alone; the date labels set
        // above are for display only.
        mStartTime = "";
        mEndTime = "";
        loadMode = 0;
        pageNum = 1;
        // All three statistics are refetched for the new period, starting again from the first
        // product page in replace mode.
        showLoading();
        getRecycleCount();
        recycleStatisticTotal();
        productCount();
    }

    /**
     * Builds a full pie with no legend, since innerSize "0%" leaves no hole. Each slice is
     * labelled with its bold name and its weight to one decimal place in kg, and the tooltip uses
     * the same kg suffix. Overlapping labels are allowed, so small slices keep their labels.
     */
    private static AAChartModel configurePieChart(Object[][] data) {
        AAChartModel chartModel = new AAChartModel()
                .chartType("pie")
                .backgroundColor("#ffffff")
                .legendEnabled(false)
                .tooltipValueSuffix("kg");

        AAPie element = new AAPie()
                .name("共回收")
                .innerSize("0%")
                .dataLabels(new AADataLabels()
                        .enabled(true)
                        .useHTML(true)
                        .style(new AAStyle().fontSize(10f))
                        .allowOverlap(true)
                        .format("<b>{point.name}</b><br> {point.y:.1f} kg"))
                .data(data);
        return chartModel.series(new AAPie[]{element});

    }
}
