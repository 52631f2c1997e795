/*
 * Wires UploadAvatarActivity's two views. It finds iv_avatar and btn_submit in a root view, stores
 * them in the activity's fields, and sends their clicks through debouncing listeners to the
 * activity's onClick. unbind clears both fields and listeners, and can run only once.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;

public class UploadAvatarActivity_ViewBinding implements Unbinder {
  private UploadAvatarActivity target;

  private View ivAvatarView;

  private View btnSubmitView;

  public UploadAvatarActivity_ViewBinding(UploadAvatarActivity target) {
    // With no explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UploadAvatarActivity_ViewBinding(final UploadAvatarActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the view is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // The view is kept so unbind can remove its click listener later.
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadAvatarActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.btnSubmit = null;

    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
