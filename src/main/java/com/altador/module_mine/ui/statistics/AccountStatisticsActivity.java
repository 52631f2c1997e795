/*
 * Shows account statistics for a chosen period: order counts drawn as rings, total income and
 * expenditure, and a list of per-category amounts with proportional bars. The period is set either
 * by the day/month/year tabs (setContent) or by a custom range from the date picker, and both
 * paths store it in mType, mStartTime and mEndTime before calling apiRequest. pieChartData sends
 * those three fields to MineApi, then fills the rings and text and rebuilds mList in place so the
 * adapter can redraw it. The query button passes the same three fields on to the details screen.
 */
package com.altador.module_mine.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.PieChartDataDto;
import com.altador.common_resources.dto.StatisticFlowDto;
import com.altador.common_resources.utils.CircleProgressBar;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountStatisticsActivity extends BaseActivity {

    @BindView(R2.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R2.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R2.id.ll_select_date)
    LinearLayout llSelectDate;
    @BindView(R2.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R2.id.tv_total_expend)
    TextView tvTotalExpend;
    @BindView(R2.id.rv_transaction_type)
    RecyclerView rvTransactionType;
    @BindView(R2.id.cp_order_count)
    CircleProgressBar cpOrderCount;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.cp_complete_order)
    CircleProgressBar cpCompleteOrder;
    @BindView(R2.id.tv_complete_order)
    TextView tvCompleteOrder;
    @BindView(R2.id.cp_transfer_order)
    CircleProgressBar cpTransferOrder;
    @BindView(R2.id.tv_transfer_order)
    TextView tvTransferOrder;
    @BindView(R2.id.btn_query_order)
    Button btnQueryOrder;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_day)
    TextView tvDay;
    @BindView(R2.id.tv_month)
    TextView tvMonth;
    @BindView(R2.id.tv_year)
    TextView tvYear;
    @BindView(R2.id.cv_date)
    CardView cvDate;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    // 日/月/年，自选日期时为空
    private String mType = "1";
    // 开始时间
    private String mStartTime;
    // 结束时间
    private String mEndTime;
    // 交易数据
    private List<StatisticFlowDto> mList;
    /**
     * Built once in initView over the same mList instance; onSuccess must change that list in
     * place rather than assign a new one, or the adapter would keep drawing the old rows.
     */
    private BaseQuickAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_account_statistics;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Both labels start at today, matching the initial state of mType "1" with null start and
        // end times, so the first request and the labels describe the same period.
        tvStartDate.setText(CommonUtils.getNowDate("yyyy-MM-dd"));
        tvEndDate.setText(CommonUtils.getNowDate("yyyy-MM-dd"));
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<StatisticFlowDto, BaseViewHolder>(R.layout.mine_item_transaction_type, mList) {
            @Override
            protected void convert(BaseViewHolder holder, StatisticFlowDto item) {

                holder.setText(R.id.tv_type, item.getName());
                ProgressBar progressbar = holder.getView(R.id.progressbar);

                // Type 0 rows are income: plain "¥" and a bar measured against total income. Type
                // 1 rows are expenses: "-¥" and a bar measured against total expenditure. Any
                // other type leaves the amount text and bar untouched in this call, though every
                // row built in onSuccess uses 0 or 1.
                if (item.getType() == 0) {
                    holder.setText(R.id.tv_amount, "¥" + ToolUtil.formatDecimal(item.getAmount()));
                    progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));
                    // The amount and total go through String.valueOf so getProgress can do its
                    // arithmetic with ToolUtil's string helpers.
                    progressbar.setProgress(getProgress(String.valueOf(item.getAmount()), String.valueOf(item.getTotalIncome())));

                } else if (item.getType() == 1) {
                    holder.setText(R.id.tv_amount, "-¥" + ToolUtil.formatDecimal(item.getAmount()));
                    progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_f67c85));
                    progressbar.setProgress(getProgress(String.valueOf(item.getAmount()), String.valueOf(item.getTotalExpenditure())));
                }


            }
        };

        rvTransactionType.setLayoutManager(new LinearLayoutManager(mContext));
        rvTransactionType.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    @Override
    public void apiRequest() {
        // The only reload entry point; setContent and the date picker both call showLoading first
        // and rely on this to fetch again with the current period fields.
        pieChartData();
    }


    @OnClick({R2.id.ll_select_date, R2.id.btn_query_order, R2.id.tv_day, R2.id.tv_month, R2.id.tv_year})
    public void onClick(View v) {
        // Taps that come too soon after the previous one are ignored, so a double tap cannot open
        // two pickers or start two requests.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.ll_select_date) {
            // The picker only allows dates between the two bounds given here; its callback
            // receives the chosen range as start and end Date objects.
            DateSelectPickView dateSelectPickView = new DateSelectPickView(mContext, 2, "2020-1-1 23:59", "2030-12-31 23:59");
            dateSelectPickView.setOnSureListener(new DateSelectPickView.OnSureListener() {
                @Override
                public void onDoneListener(Date minDate, Date maxDate) {
                    tvStartDate.setText(DateUtils.millionToYMD(minDate.getTime()));
                    tvEndDate.setText(DateUtils.millionToYMD(maxDate.getTime()));
                    mStartTime = DateUtils.millionToYMD(minDate.getTime());
                    mEndTime = DateUtils.millionToYMD(maxDate.getTime());
                    // An empty mType marks a custom range, so the request relies on the explicit
                    // start and end strings. All three tabs are then painted unselected, since no
                    // preset applies.
                    mType = "";
                    showLoading();
                    apiRequest();
                    tvDay.setTextColor(getResources().getColor(R.color.color_666666));
                    tvDay.setBackgroundColor(getResources().getColor(R.color.white));
                    tvMonth.setTextColor(getResources().getColor(R.color.color_666666));
                    tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
                    tvYear.setTextColor(getResources().getColor(R.color.color_666666));
                    tvYear.setBackgroundColor(getResources().getColor(R.color.white));
                }
            });

        } else if (i == R.id.btn_query_order) {
            Bundle bundle = new Bundle();
            // The current period goes along unchanged; after a tab choice the times are null and
            // only the type is sent.
            bundle.putString("type", mType);
            bundle.putString("startTime", mStartTime);
            bundle.putString("endTime", mEndTime);
            startActivity(bundle, AccountStatisticsDetailsActivity.class);

        } else if (i == R.id.tv_day) {
            setContent(1);

        } else if (i == R.id.tv_month) {
            setContent(2);

        } else if (i == R.id.tv_year) {
            setContent(3);

        }
    }

    /**
     * 统计数据
     */
    private void pieChartData() {

        // Uses whatever period the fields hold when the call is made; onSuccess and onError both
        // end the loading state shown by the caller.
        Http.http.createApi(MineApi.class)
                .pieChartData(mType, mStartTime, mEndTime)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<PieChartDataDto>(mContext) {
                    @Override
                    public void onSuccess(PieChartDataDto dto, String msg) {
                        // 订单数据
                        PieChartDataDto.OrderStatisticsDtoBean orderStatisticsDto = dto.getOrderStatisticsDto();

                        tvOrderCount.setText(String.valueOf(orderStatisticsDto.getOrderTotalNum()));
                        tvCompleteOrder.setText(String.valueOf(orderStatisticsDto.getCompletedOrderNum()));
                        tvTransferOrder.setText(String.valueOf(orderStatisticsDto.getTransferOrderNum()));

                        // The total-orders ring is all or nothing: empty when there are no orders,
                        // otherwise full.
                        cpOrderCount.setProgress(orderStatisticsDto.getOrderTotalNum() == 0 ? 0 : 100);

                        // The completed ring is a percentage of all orders. Zero completed gives
                        // 0, and a nonzero count with a zero total gives 100, which keeps the
                        // division below from dividing by zero.
                        if (orderStatisticsDto.getCompletedOrderNum() == 0) {
                            cpCompleteOrder.setProgress(0);

                        } else if (orderStatisticsDto.getOrderTotalNum() == 0 && orderStatisticsDto.getCompletedOrderNum() != 0) {
                            cpCompleteOrder.setProgress(100);

                        } else {
                            // For example, 6 completed out of 8 total gives 6 / 8.0 * 100 = 75.0.
                            // The cast to double keeps the fraction, which whole-number division
                            // would drop.
                            float num = (float) ((orderStatisticsDto.getCompletedOrderNum() / (double) orderStatisticsDto.getOrderTotalNum()) * 100);
                            cpCompleteOrder.setProgress(num);
                        }

                        // The transfer ring uses the same three cases as the completed ring,
                        // measured against the same order total.
                        if (orderStatisticsDto.getTransferOrderNum() == 0) {
                            cpTransferOrder.setProgress(0);

                        } else if (orderStatisticsDto.getOrderTotalNum() == 0 && orderStatisticsDto.getTransferOrderNum() != 0) {
                            cpTransferOrder.setProgress(100);

                        } else {
                            float numStr = (float) ((orderStatisticsDto.getTransferOrderNum() / (double) orderStatisticsDto.getOrderTotalNum()) * 100);
                            cpTransferOrder.setProgress(numStr);
                        }

                        // 统计数据
                        tvTotalIncome.setText("¥" + ToolUtil.formatDecimal(dto.getStatisticFlowDto().getIncome()));
                        tvTotalExpend.setText("¥" + ToolUtil.formatDecimal(dto.getStatisticFlowDto().getExpenditure()));

                        // Cleared in place because the adapter holds this exact list; without
                        // clearing, each reload would append another eight rows.
                        if (mList.size() > 0) {
                            mList.clear();
                        }

                        // Eight rows are added in a fixed order, each with its own amount plus
                        // both period totals. The last argument is the income (0) or expense (1)
                        // flag that convert uses to pick a prefix, colour and total.
                        mList.add(new StatisticFlowDto("充值", dto.getStatisticFlowDto().getCharge(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 0));

                        mList.add(new StatisticFlowDto("打赏", dto.getStatisticFlowDto().getReward(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 0));

                        mList.add(new StatisticFlowDto("线上结算费用", dto.getStatisticFlowDto().getOnlineOrder(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 1));

                        mList.add(new StatisticFlowDto("线下结算费用", dto.getStatisticFlowDto().getOfflineOrder(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 1));

                        mList.add(new StatisticFlowDto("任务现金奖励", dto.getStatisticFlowDto().getMissionAward(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 0));

                        mList.add(new StatisticFlowDto("充值兑换币", dto.getStatisticFlowDto().getChargeExchangeCoin(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 1));

                        mList.add(new StatisticFlowDto("环保卫士服务费", dto.getStatisticFlowDto().getFissionFee(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 1));

                        mList.add(new StatisticFlowDto("支付宝订单费", dto.getStatisticFlowDto().getZfbOrderFee(), dto.getStatisticFlowDto().getIncome()
                                , dto.getStatisticFlowDto().getExpenditure(), 1));

                        // One full refresh after all rows are added, so the list never shows a
                        // partly rebuilt state.
                        mAdapter.notifyDataSetChanged();

                        hideLoading();
                        // Switches the status layout to its finished state; if this success path
                        // is skipped, onError shows the error state instead.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Loading is hidden on failure as well, so a failed request never leaves
                        // the spinner showing.
                        hideLoading();
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 进度条
     */
    private int getProgress(String progress, String totalProgress) {
        // Returns a whole percentage from 0 to 100 or more, computed with ToolUtil's string
        // arithmetic. compareSize returning 1 is treated here as "greater than".
        int value;

        // An amount of zero or below always gives an empty bar, whatever the total.
        if (ToolUtil.compareSize(progress, "0") == 1) {
            if (ToolUtil.compareSize(totalProgress, "0") == 1) {
                String division = ToolUtil.twoStringDivide(progress, totalProgress);
                // For example, amount 25 and total 200 give a quotient of 0.125, times 100 is
                // 12.5, and intValue truncates that to 12.
                value = Float.valueOf(ToolUtil.twoStringMultiply(division, "100")).intValue();

            } else {
                // A positive amount with a zero total fills the bar, which avoids dividing by
                // zero.
                value = 100;
            }

        } else {
            value = 0;
        }

        return value;
    }

    /**
     * 日/月/年
     */
    private void setContent(int type) {
        // The request sends "1", "2" or "3" as the period type; the highlight colours and date
        // labels below only change the display.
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

            // The month runs from day 01 to the day number returned by
            // ToolUtil.MaxDayFromDay_OF_MONTH, appended to the current year and month.
            tvStartDate.setText(CommonUtils.getNowDate("yyyy-MM") + "-01");
            tvEndDate.setText(CommonUtils.getNowDate("yyyy-MM-") + ToolUtil.MaxDayFromDay_OF_MONTH());

        } else if (type == 3) {
            tvDay.setTextColor(getResources().getColor(R.color.color_666666));
            tvDay.setBackgroundColor(getResources().getColor(R.color.white));
            tvMonth.setTextColor(getResources().getColor(R.color.color_666666));
            tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
            tvYear.setTextColor(getResources().getColor(R.color.white));
            tvYear.setBackgroundColor(getResources().getColor(R.color.color_03d689));

            // The year always runs from January 1 to December 31 of the current year.
            tvStartDate.setText(CommonUtils.getNowDate("yyyy") + "-01-01");
            tvEndDate.setText(CommonUtils.getNowDate("yyyy") + "-12-31");
        }
        // The custom range is cleared so that both the request and the details screen go by the
        // preset type alone.
        mStartTime = null;
        mEndTime = null;
        showLoading();
        apiRequest();
    }
}
