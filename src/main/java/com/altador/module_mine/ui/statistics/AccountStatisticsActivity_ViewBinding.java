/*
 * Connects the statistics activity to its layout: each annotated field is looked up by resource id
 * in the given root view, and five clickable views get listeners that forward to the activity's
 * single onClick. Those five views are also kept in their own fields so that unbind can remove
 * their listeners after clearing every view reference on the activity.
 */
package com.altador.module_mine.ui.statistics;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.common_resources.utils.CircleProgressBar;
import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class AccountStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AccountStatisticsActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewSelectDate;

  private View viewDay;

  private View viewMonth;

  private View viewYear;

  private View viewQueryOrder;

  @UiThread
  public AccountStatisticsActivity_ViewBinding(AccountStatisticsActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountStatisticsActivity_ViewBinding(final AccountStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or has the wrong type, so a layout
    // change shows up as an error at bind time instead of a null field later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    // The description names both the field and the onClick method, so a missing view points at
    // both in the error message.
    view = Utils.findRequiredView(source, R.id.ll_select_date, "field 'llSelectDate' and method 'onClick'");
    target.llSelectDate = Utils.castView(view, R.id.ll_select_date, "field 'llSelectDate'", LinearLayout.class);
    viewSelectDate = view;
    // Each of the five listeners calls the same onClick, which tells the sources apart by view id.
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
    target.cpOrderCount = Utils.findRequiredViewAsType(source, R.id.cp_order_count, "field 'cpOrderCount'", CircleProgressBar.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.cpCompleteOrder = Utils.findRequiredViewAsType(source, R.id.cp_complete_order, "field 'cpCompleteOrder'", CircleProgressBar.class);
    target.tvCompleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_complete_order, "field 'tvCompleteOrder'", TextView.class);
    target.cpTransferOrder = Utils.findRequiredViewAsType(source, R.id.cp_transfer_order, "field 'cpTransferOrder'", CircleProgressBar.class);
    target.tvTransferOrder = Utils.findRequiredViewAsType(source, R.id.tv_transfer_order, "field 'tvTransferOrder'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvTotalExpend = Utils.findRequiredViewAsType(source, R.id.tv_total_expend, "field 'tvTotalExpend'", TextView.class);
    target.rvTransactionType = Utils.findRequiredViewAsType(source, R.id.rv_transaction_type, "field 'rvTransactionType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_query_order, "field 'btnQueryOrder' and method 'onClick'");
    target.btnQueryOrder = Utils.castView(view, R.id.btn_query_order, "field 'btnQueryOrder'", Button.class);
    viewQueryOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    AccountStatisticsActivity target = this.target;
    // Unbinding twice throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to its views.
    target.toolbar = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.llSelectDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.cvDate = null;
    target.cpOrderCount = null;
    target.tvOrderCount = null;
    target.cpCompleteOrder = null;
    target.tvCompleteOrder = null;
    target.cpTransferOrder = null;
    target.tvTransferOrder = null;
    target.tvTotalIncome = null;
    target.tvTotalExpend = null;
    target.rvTransactionType = null;
    target.btnQueryOrder = null;
    target.statusLayout = null;

    // Removing the listeners ends the link between those views and the activity that was set up in
    // the constructor.
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewQueryOrder.setOnClickListener(null);
    viewQueryOrder = null;
  }
}
