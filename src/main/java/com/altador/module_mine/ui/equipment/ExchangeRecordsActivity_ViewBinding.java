/*
 * Binds the exchange-records screen's views to fields of the activity and routes taps on the rule
 * text to the activity's no-argument onClick. The one-argument constructor searches the activity's
 * whole window; the two-argument one does the lookups in the given root view. unbind reverses the
 * work: it clears every bound field and detaches the click listener, and because it nulls the
 * target first, a second call throws.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExchangeRecordsActivity_ViewBinding implements Unbinder {
  private ExchangeRecordsActivity target;

  /**
   * Kept separately from the target's field so unbind can still detach the listener after the
   * target's tvRule has been set to null.
   */
  private View viewTvRule;

  public ExchangeRecordsActivity_ViewBinding(ExchangeRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeRecordsActivity_ViewBinding(final ExchangeRecordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    // DebouncingOnClickListener filters rapid repeated taps, so the rule handler is not run twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rvExchangeRecords = Utils.findRequiredViewAsType(source, R.id.rv_exchange_records, "field 'rvExchangeRecords'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeRecordsActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields, so any repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.tvBalance = null;
    target.rvExchangeRecords = null;
    target.statusLayout = null;
    target.refreshLayout = null;
    target.tvEmpty = null;

    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
