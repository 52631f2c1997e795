/*
 * Binds an EarnestMoneyActivity's toolbar and pay row from a root view, and sends taps on the pay
 * row to the activity's no-argument onClick. The one-argument constructor uses the window's decor
 * view as that root, so the content layout must already be set. unbind clears the fields and the
 * listener, and a second call throws because target is then null.
 */
package com.altador.module_mine.ui.idle_goods;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.Toolbar;

public class EarnestMoneyActivity_ViewBinding implements Unbinder {
  private EarnestMoneyActivity target;

  /**
   * Kept apart from target.llPay so unbind can still detach the listener after that field has been
   * nulled.
   */
  private View view3871;

  public EarnestMoneyActivity_ViewBinding(EarnestMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EarnestMoneyActivity_ViewBinding(final EarnestMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onClick'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view3871 = view;
    // The captured final target is called with no arguments, so the activity's handler must take
    // none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EarnestMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llPay = null;

    view3871.setOnClickListener(null);
    view3871 = null;
  }
}
