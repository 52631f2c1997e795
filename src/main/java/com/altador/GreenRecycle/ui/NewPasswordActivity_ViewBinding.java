/*
 * Connects a NewPasswordActivity to its layout. The constructor looks up the toolbar, two
 * ClearEditText password fields and two ImageView toggles under a source view, and writes them
 * into the activity's fields. Both toggles get a DebouncingOnClickListener that forwards to the
 * activity's onClick(View), so the activity tells them apart by view id. The two toggle views are
 * kept here so that unbind can detach their listeners. unbind may run at most once, after the
 * constructor.
 */
package com.altador.GreenRecycle.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;
import com.library.android.widget.ClearEditText;
import com.library.android.widget.Toolbar;

public class NewPasswordActivity_ViewBinding implements Unbinder {
  private NewPasswordActivity target;

  private View iv_is_showView;

  private View iv_is_showsView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's whole view tree.
   */
  public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_is_show, "field 'ivIsShow' and method 'onClick'");
    target.ivIsShow = Utils.castView(view, R.id.iv_is_show, "field 'ivIsShow'", ImageView.class);
    iv_is_showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_is_shows, "field 'ivIsShows' and method 'onClick'");
    target.ivIsShows = Utils.castView(view, R.id.iv_is_shows, "field 'ivIsShows'", ImageView.class);
    iv_is_showsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPasswordActivity target = this.target;
    // Reading target into a local and nulling the field first means a second unbind finds null and
    // throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPassword = null;
    target.ivIsShow = null;
    target.etConfirmPassword = null;
    target.ivIsShows = null;

    iv_is_showView.setOnClickListener(null);
    iv_is_showView = null;
    iv_is_showsView.setOnClickListener(null);
    iv_is_showsView = null;
  }
}
