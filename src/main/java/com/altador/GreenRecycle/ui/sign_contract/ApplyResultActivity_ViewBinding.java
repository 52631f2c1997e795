/*
 * Binds ApplyResultActivity's status image, two hint texts and resubmit button to its layout,
 * forwards resubmit taps to onClick, and clears all of it in unbind.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;

public class ApplyResultActivity_ViewBinding implements Unbinder {
  private ApplyResultActivity target;

  private View btnResubmitView;

  public ApplyResultActivity_ViewBinding(ApplyResultActivity target) {
    // The single-argument form binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyResultActivity_ViewBinding(final ApplyResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or its view is of a different
    // type than the field.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvFailHint = Utils.findRequiredViewAsType(source, R.id.tv_fail_hint, "field 'tvFailHint'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_resubmit, "field 'btnResubmit' and method 'onClick'");
    target.btnResubmit = Utils.castView(view, R.id.btn_resubmit, "field 'btnResubmit'", Button.class);
    btnResubmitView = view;
    // Taps pass through a debouncing listener, which ignores clicks until it re-enables itself, so
    // a fast double tap starts DepositPaymentActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyResultActivity target = this.target;
    // Calling unbind twice throws, as target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvFailHint = null;
    target.tvHint = null;
    target.btnResubmit = null;

    // btnResubmitView keeps the button so its listener can be detached once the activity's fields
    // are null.
    btnResubmitView.setOnClickListener(null);
    btnResubmitView = null;
  }
}
