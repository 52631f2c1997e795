/*
 * Binds the close icon, the amount text and the password field into OrderPaymentActivity, and
 * sends close taps to its no-argument onClick(). unbind() clears the three fields and the single
 * listener, and throws if called twice.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.PasswordEditText;

public class OrderPaymentActivity_ViewBinding implements Unbinder {
  private OrderPaymentActivity target;

  private View viewClose;

  public OrderPaymentActivity_ViewBinding(OrderPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPaymentActivity_ViewBinding(final OrderPaymentActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped so the same instance can be cast into ivClose and also kept in viewClose for
    // listener removal. A missing id throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, which is why unbind() removes it.
        target.onClick();
      }
    });
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.pePassword = Utils.findRequiredViewAsType(source, R.id.pe_password, "field 'pePassword'", PasswordEditText.class);
  }

  @Override
  public void unbind() {
    OrderPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvOrderAmount = null;
    target.pePassword = null;

    // Done through viewClose because ivClose was nulled just above.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
