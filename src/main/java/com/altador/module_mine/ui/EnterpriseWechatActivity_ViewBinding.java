/*
 * Looks up EnterpriseWechatActivity's toolbar, QR image, hint text and content layout in the view
 * tree and assigns them to its fields; unbind sets them back to null. No listeners are attached
 * here, so the long press on the QR image is set up by the activity itself.
 */
package com.altador.module_mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.Toolbar;

public class EnterpriseWechatActivity_ViewBinding implements Unbinder {
  private EnterpriseWechatActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set.
   */
  public EnterpriseWechatActivity_ViewBinding(EnterpriseWechatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseWechatActivity_ViewBinding(EnterpriseWechatActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseWechatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivQrCode = null;
    target.tvHint = null;
    target.llContent = null;
  }
}
