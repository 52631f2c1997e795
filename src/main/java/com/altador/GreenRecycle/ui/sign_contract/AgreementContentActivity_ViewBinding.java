/*
 * Binds AgreementContentActivity's toolbar, web view and sign button to its layout, routes taps on
 * the button to onClick, and reverses all of it in unbind.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;
import com.library.android.widget.Toolbar;

public class AgreementContentActivity_ViewBinding implements Unbinder {
  private AgreementContentActivity target;

  private View btnSignContractView;

  public AgreementContentActivity_ViewBinding(AgreementContentActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementContentActivity_ViewBinding(final AgreementContentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time when the id is missing or the view has the wrong
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_contract, "field 'btnSignContract' and method 'onClick'");
    target.btnSignContract = Utils.castView(view, R.id.btn_sign_contract, "field 'btnSignContract'", Button.class);
    btnSignContractView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementContentActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.btnSignContract = null;

    // The button view is held separately so its listener can still be removed after target's field
    // is nulled.
    btnSignContractView.setOnClickListener(null);
    btnSignContractView = null;
  }
}
