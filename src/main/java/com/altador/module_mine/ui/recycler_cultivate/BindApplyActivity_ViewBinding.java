/*
 * Connects BindApplyActivity's list, refresh layout and status layout fields to views found by id
 * in a source view; no click listeners are attached here. unbind sets those fields to null, and
 * calling it twice throws.
 */
package com.altador.module_mine.ui.recycler_cultivate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BindApplyActivity_ViewBinding implements Unbinder {
  private BindApplyActivity target;

  public BindApplyActivity_ViewBinding(BindApplyActivity target) {
    // With only the activity given, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindApplyActivity_ViewBinding(BindApplyActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type fails binding and names the
    // field.
    target.rvApplyResult = Utils.findRequiredViewAsType(source, R.id.rv_apply_result, "field 'rvApplyResult'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    BindApplyActivity target = this.target;
    // A second unbind finds target cleared and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplyResult = null;
    target.refreshLayout = null;
    target.statusLayout = null;
  }
}
