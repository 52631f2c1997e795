/*
 * Looks up StationmasterInfoActivity's five views by id, checks each one's type and stores it in
 * the activity's fields. None of them gets a listener. unbind clears those fields and throws
 * IllegalStateException if called a second time.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class StationmasterInfoActivity_ViewBinding implements Unbinder {
  private StationmasterInfoActivity target;

  public StationmasterInfoActivity_ViewBinding(StationmasterInfoActivity target) {
    // Searches from the window's decor view, so any id in the activity's hierarchy is found.
    this(target, target.getWindow().getDecorView());
  }

  public StationmasterInfoActivity_ViewBinding(StationmasterInfoActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bind_time, "field 'tvBindTime'", TextView.class);
    // Throws if status_layout is missing or is not a StatusLayout.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    StationmasterInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the activity no longer holds the old hierarchy.
    target.tvName = null;
    target.tvPhone = null;
    target.tvSite = null;
    target.tvBindTime = null;
    target.statusLayout = null;
  }
}
