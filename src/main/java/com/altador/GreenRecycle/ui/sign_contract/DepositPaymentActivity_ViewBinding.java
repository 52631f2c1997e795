/*
 * Binds the deposit payment screen's toolbar, amount text, pay row and status layout to the
 * matching fields of a DepositPaymentActivity. It also forwards debounced clicks on the pay row to
 * the activity's no-argument onClick. unbind reverses both steps, and it may be called only once
 * per binding.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class DepositPaymentActivity_ViewBinding implements Unbinder {
  private DepositPaymentActivity target;

  /**
   * Keeps the pay row after construction so that unbind can detach the click listener it set.
   */
  private View view7f090241;

  public DepositPaymentActivity_ViewBinding(DepositPaymentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DepositPaymentActivity_ViewBinding(final DepositPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // One lookup serves both the llPay field and the click handler, so the same view is cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onClick'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    DepositPaymentActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAmount = null;
    target.llPay = null;
    target.statusLayout = null;

    // Clearing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
  }
}
