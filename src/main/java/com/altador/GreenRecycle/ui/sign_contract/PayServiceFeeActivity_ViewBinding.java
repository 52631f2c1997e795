/*
 * Binds the service-fee screen's toolbar, cycle text, term list, explanation text, amount, pay
 * button and status layout to fields of a PayServiceFeeActivity. Debounced clicks on the
 * explanation text and the pay button both go to the activity's onClick(View), which switches on
 * the view id. unbind clears the fields and both listeners, and it may run only once.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class PayServiceFeeActivity_ViewBinding implements Unbinder {
  private PayServiceFeeActivity target;

  /**
   * The explanation text, kept so that unbind can remove its listener.
   */
  private View view7f090536;

  /**
   * The pay button, kept for the same reason.
   */
  private View view7f0900ac;

  public PayServiceFeeActivity_ViewBinding(PayServiceFeeActivity target) {
    // Searches from the decor view, so the layout must already be attached when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayServiceFeeActivity_ViewBinding(final PayServiceFeeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvServiceCycle = Utils.findRequiredViewAsType(source, R.id.tv_service_cycle, "field 'tvServiceCycle'", TextView.class);
    target.rvTerm = Utils.findRequiredViewAsType(source, R.id.rv_term, "field 'rvTerm'", RecyclerView.class);
    // The field and the click handler share one lookup, and the clicked view is passed through so
    // onClick can tell the two ids apart.
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onClick'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    view7f090536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // Wired the same way as the explanation text, so both ids reach the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view7f0900ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    PayServiceFeeActivity target = this.target;
    // Nulling target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvServiceCycle = null;
    target.rvTerm = null;
    target.tvExplain = null;
    target.tvAmount = null;
    target.btnPay = null;
    target.statusLayout = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    view7f090536.setOnClickListener(null);
    view7f090536 = null;
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
  }
}
