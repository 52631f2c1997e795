/*
 * Connects MyHeadPortraitActivity's view fields to the views of its layout and later releases
 * them. The constructor finds each of the five views by id in the source view and casts it to the
 * field's type; unbind sets the same five fields back to null.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class MyHeadPortraitActivity_ViewBinding implements Unbinder {
  private MyHeadPortraitActivity target;

  @UiThread
  public MyHeadPortraitActivity_ViewBinding(MyHeadPortraitActivity target) {
    // With no source given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHeadPortraitActivity_ViewBinding(MyHeadPortraitActivity target, View source) {
    this.target = target;

    target.llHonor = Utils.findRequiredViewAsType(source, R.id.ll_honor, "field 'llHonor'", LinearLayout.class);
    target.rvHonor = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'rvHonor'", RecyclerView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHeadPortraitActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHonor = null;
    target.rvHonor = null;
    target.llTask = null;
    target.rvTask = null;
    target.statusLayout = null;
  }
}
