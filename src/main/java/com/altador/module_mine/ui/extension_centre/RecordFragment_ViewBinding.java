/*
 * Butter Knife binding for RecordFragment. It finds the segment tabs, the two text views, the list
 * and the status layout in the fragment's view and writes them into its fields. unbind sets every
 * one of those fields back to null.
 */
package com.altador.module_mine.ui.extension_centre;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class makes binding fail.
    // The quoted field name is used in that failure's message.
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", SegmentTabLayout.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.rvUserCount = Utils.findRequiredViewAsType(source, R.id.rv_user_count, "field 'rvUserCount'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.tlTitle = null;
    target.tvUserCount = null;
    target.rvUserCount = null;
    target.statusLayout = null;
    target.tvTitle = null;
  }
}
