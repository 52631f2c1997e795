/*
 * Assigns IdleAgreementActivity's webView field from the view with id web_view and clears it again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.altador.module_mine.ui.idle_goods;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;

public class IdleAgreementActivity_ViewBinding implements Unbinder {
  private IdleAgreementActivity target;

  public IdleAgreementActivity_ViewBinding(IdleAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdleAgreementActivity_ViewBinding(IdleAgreementActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    IdleAgreementActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
