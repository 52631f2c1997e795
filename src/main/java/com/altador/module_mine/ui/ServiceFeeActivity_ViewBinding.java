/*
 * Wires ServiceFeeActivity's annotated fields and click handler to the views of its layout, and
 * detaches them again. The constructor looks up each id under a root view, casts it and assigns it
 * to the activity. For the three clickable views it also installs listeners that forward to the
 * activity's onClick. unbind may be called only once; it clears the activity's fields and the
 * listeners.
 */
package com.altador.module_mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class ServiceFeeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private ServiceFeeActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View tvExplainView;

  private View btnPayView;

  private View llSelectYearView;

  @UiThread
  public ServiceFeeActivity_ViewBinding(ServiceFeeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceFeeActivity_ViewBinding(final ServiceFeeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // so every id here has to exist in the bound layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTimeoutReminder = Utils.findRequiredViewAsType(source, R.id.tv_timeout_reminder, "field 'tvTimeoutReminder'", TextView.class);
    target.llServiceInfo = Utils.findRequiredViewAsType(source, R.id.ll_service_info, "field 'llServiceInfo'", LinearLayout.class);
    target.tvLatestDate = Utils.findRequiredViewAsType(source, R.id.tv_latest_date, "field 'tvLatestDate'", TextView.class);
    target.tvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'tvRemainingDays'", TextView.class);
    // For clickable views, the lookup and the cast are split so the raw view can be stored for
    // unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onClick'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    // DebouncingOnClickListener drops clicks that arrive before its previous click has finished
    // being handled. It then passes the view to onClick, which picks the branch by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceCycle = Utils.findRequiredViewAsType(source, R.id.tv_service_cycle, "field 'tvServiceCycle'", TextView.class);
    target.rvTerm = Utils.findRequiredViewAsType(source, R.id.rv_term, "field 'rvTerm'", RecyclerView.class);
    target.tvProgressHint = Utils.findRequiredViewAsType(source, R.id.tv_progress_hint, "field 'tvProgressHint'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
    target.tvClosingDate = Utils.findRequiredViewAsType(source, R.id.tv_closing_date, "field 'tvClosingDate'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_year, "field 'llSelectYear' and method 'onClick'");
    target.llSelectYear = Utils.castView(view, R.id.ll_select_year, "field 'llSelectYear'", LinearLayout.class);
    llSelectYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPaymentDetails = Utils.findRequiredViewAsType(source, R.id.rv_payment_details, "field 'rvPaymentDetails'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so its fields can still be cleared after this.target is
    // nulled. A second call finds null and throws.
    ServiceFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTimeoutReminder = null;
    target.llServiceInfo = null;
    target.tvLatestDate = null;
    target.tvRemainingDays = null;
    target.tvExplain = null;
    target.tvAmount = null;
    target.tvDiscount = null;
    target.btnPay = null;
    target.tvServiceCycle = null;
    target.rvTerm = null;
    target.tvProgressHint = null;
    target.progressbar = null;
    target.tvProgress = null;
    target.tvOrderCount = null;
    target.rvProgress = null;
    target.tvClosingDate = null;
    target.llProgress = null;
    target.tvYear = null;
    target.llSelectYear = null;
    target.rvPaymentDetails = null;
    target.tvEmpty = null;
    target.statusLayout = null;

    // Listeners are removed last so these views no longer hold references back to the activity.
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    llSelectYearView.setOnClickListener(null);
    llSelectYearView = null;
  }
}
