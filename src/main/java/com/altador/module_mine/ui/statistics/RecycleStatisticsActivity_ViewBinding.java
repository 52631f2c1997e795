/*
 * Connects a recycle statistics screen's view fields to the views in its layout, and sends clicks
 * on the date selector and on the day, month and year tabs to the screen's single onClick handler.
 * The constructor looks up every view by id and fails if any view is missing or has the wrong
 * type. It also keeps its own references to the four clickable views. unbind later clears both the
 * screen's fields and those click listeners. Each instance binds one target, and unbind may run
 * only once.
 */
package com.altador.module_mine.ui.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.common_resources.AAChartCoreLib.AAChartCreator.AAChartView;
import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecycleStatisticsActivity_ViewBinding implements Unbinder {
  private RecycleStatisticsActivity target;

  /**
   * The four clickable views are held here, apart from the target's fields, so unbind can still
   * detach their listeners after it has nulled the target's fields.
   */
  private View viewDay;

  private View viewMonth;

  private View viewYear;

  private View viewSelectDate;

  /**
   * Binds against the activity's window decor view, so every id is searched across the whole
   * window rather than only the content layout.
   */
  public RecycleStatisticsActivity_ViewBinding(RecycleStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecycleStatisticsActivity_ViewBinding(final RecycleStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from source. A layout change that drops any of these ids therefore fails at bind time, not
    // later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    // The same view serves as both a field and a click source, so the description string names
    // both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_select_date, "field 'llSelectDate' and method 'onClick'");
    target.llSelectDate = Utils.castView(view, R.id.ll_select_date, "field 'llSelectDate'", LinearLayout.class);
    viewSelectDate = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap calls onClick once. The clicked view is passed on so onClick can tell the four
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    viewDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cvDate = Utils.findRequiredViewAsType(source, R.id.cv_date, "field 'cvDate'", CardView.class);
    target.charts = Utils.findRequiredViewAsType(source, R.id.charts, "field 'charts'", AAChartView.class);
    target.tvChartEmpty = Utils.findRequiredViewAsType(source, R.id.tv_chart_empty, "field 'tvChartEmpty'", TextView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    // viewLine is taken as a plain View, so no cast type is checked for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rvRecycleInfo = Utils.findRequiredViewAsType(source, R.id.rv_recycle_info, "field 'rvRecycleInfo'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RecycleStatisticsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.llSelectDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.cvDate = null;
    target.charts = null;
    target.tvChartEmpty = null;
    target.tvTotalWeight = null;
    target.tvTotalAmount = null;
    target.llHint = null;
    target.rvCategory = null;
    target.tvWeight = null;
    target.tvAmount = null;
    target.llTotal = null;
    target.viewLine = null;
    target.rvRecycleInfo = null;
    target.statusLayout = null;
    target.refreshLayout = null;
    target.tvEmpty = null;

    // The listeners are removed because each anonymous listener holds the target. Without this,
    // the target would stay reachable from these views after unbinding.
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
  }
}
