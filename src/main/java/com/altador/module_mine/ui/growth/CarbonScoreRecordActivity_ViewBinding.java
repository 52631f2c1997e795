/*
 * Connects CarbonScoreRecordActivity to its layout. The constructor finds each view by id, casts
 * it to its field's type and stores it on the activity. It gives the rule label a click listener
 * that calls the activity's no-argument onClick. unbind clears those fields and the listener, and
 * throws on a second call.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarbonScoreRecordActivity_ViewBinding implements Unbinder {
  private CarbonScoreRecordActivity target;

  /**
   * Kept so unbind can remove the listener from the same rule label it was set on.
   */
  private View viewRule;

  @UiThread
  public CarbonScoreRecordActivity_ViewBinding(CarbonScoreRecordActivity target) {
    // Without an explicit source, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarbonScoreRecordActivity_ViewBinding(final CarbonScoreRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because the activity's handler takes no argument and only
        // this one view is bound to it.
        target.onClick();
      }
    });
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rvIntegralRecords = Utils.findRequiredViewAsType(source, R.id.rv_integral_records, "field 'rvIntegralRecords'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarbonScoreRecordActivity target = this.target;
    // Nulling target right after this check makes any second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.tvIntegral = null;
    target.rvIntegralRecords = null;
    target.refreshLayout = null;
    target.statusLayout = null;
    target.tvEmpty = null;

    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
