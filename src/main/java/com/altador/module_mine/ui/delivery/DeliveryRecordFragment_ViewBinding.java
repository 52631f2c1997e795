/*
 * Fills DeliveryRecordFragment's three view fields from a root view and clears them again. The
 * constructor looks up each view by id and throws if one is missing or of the wrong type. unbind
 * nulls the fields, and a second call throws because target has already been cleared.
 */
package com.altador.module_mine.ui.delivery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DeliveryRecordFragment_ViewBinding implements Unbinder {
  private DeliveryRecordFragment target;

  public DeliveryRecordFragment_ViewBinding(DeliveryRecordFragment target, View source) {
    this.target = target;

    target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_delivery, "field 'rvDelivery'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field nulled first, so a repeated unbind meets null and
    // throws instead of clearing twice.
    DeliveryRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDelivery = null;
    target.refreshLayout = null;
    target.statusLayout = null;
  }
}
