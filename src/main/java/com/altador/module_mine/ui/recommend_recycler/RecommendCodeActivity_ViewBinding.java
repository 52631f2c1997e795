/*
 * Butter Knife binding for RecommendCodeActivity. It finds the avatar, name and QR code views by
 * id and assigns them to the activity's fields. The lookup fails at once if a view is missing or
 * has another type. unbind clears the three fields and may only be called once.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.RoundAngleImageView;

public class RecommendCodeActivity_ViewBinding implements Unbinder {
  private RecommendCodeActivity target;

  @UiThread
  public RecommendCodeActivity_ViewBinding(RecommendCodeActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCodeActivity_ViewBinding(RecommendCodeActivity target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", RoundAngleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvName = null;
    target.ivQrCode = null;
  }
}
