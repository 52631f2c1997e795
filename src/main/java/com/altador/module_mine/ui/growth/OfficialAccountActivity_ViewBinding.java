/*
 * Looks up the QR code ImageView of OfficialAccountActivity by id and clears it again. The
 * one-argument constructor searches the activity window's decor view, and findRequiredViewAsType
 * fails if the view is missing or is not an ImageView.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;

public class OfficialAccountActivity_ViewBinding implements Unbinder {
  private OfficialAccountActivity target;

  @UiThread
  public OfficialAccountActivity_ViewBinding(OfficialAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialAccountActivity_ViewBinding(OfficialAccountActivity target, View source) {
    this.target = target;

    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfficialAccountActivity target = this.target;
    // Clearing the target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
  }
}
