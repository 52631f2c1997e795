/*
 * Butter Knife binding for RecommendPosterActivity. It finds the poster background view by id,
 * assigns it to the activity, and fails at once if the view is missing or not an ImageView. unbind
 * clears the field and may only be called once.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;

public class RecommendPosterActivity_ViewBinding implements Unbinder {
  private RecommendPosterActivity target;

  @UiThread
  public RecommendPosterActivity_ViewBinding(RecommendPosterActivity target) {
    // Uses the window's decor view as the root in which the view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendPosterActivity_ViewBinding(RecommendPosterActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPosterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
  }
}
