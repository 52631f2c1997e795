/*
 * Binds RecordCompletedActivity's RecyclerView, SmartRefreshLayout and StatusLayout fields to
 * views found by id, and unbind sets them back to null.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecordCompletedActivity_ViewBinding implements Unbinder {
  private RecordCompletedActivity target;

  @UiThread
  public RecordCompletedActivity_ViewBinding(RecordCompletedActivity target) {
    // Without an explicit root view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordCompletedActivity_ViewBinding(RecordCompletedActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the string names the
    // field in the failure message.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCompletedActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;
    target.refreshLayout = null;
    target.statusLayout = null;
  }
}
