/*
 * Binds the signature screen's drawing view and its reset and submit buttons to fields of a
 * SignContractActivity. Debounced clicks on both buttons are sent to the activity's onClick(View),
 * which switches on the view id. unbind clears the fields and removes both listeners, and a second
 * call throws.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.utils.LinePathView;

public class SignContractActivity_ViewBinding implements Unbinder {
  private SignContractActivity target;

  /**
   * The reset button, kept so its listener can be removed in unbind.
   */
  private View view7f0900b6;

  /**
   * The submit button, kept for the same purpose.
   */
  private View view7f0900c3;

  public SignContractActivity_ViewBinding(SignContractActivity target) {
    // Starts the search at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SignContractActivity_ViewBinding(final SignContractActivity target, View source) {
    this.target = target;

    View view;
    target.linePath = Utils.findRequiredViewAsType(source, R.id.line_path, "field 'linePath'", LinePathView.class);
    // One lookup both fills btnReset and attaches the listener, passing the clicked view on so
    // onClick can tell the buttons apart.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignContractActivity target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linePath = null;
    target.btnReset = null;
    target.btnSubmit = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
  }
}
