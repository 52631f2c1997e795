/*
 * Binds the order page's map button, list, refresh layout and status layout into the fragment's
 * fields. Debounced clicks on the button go to the fragment's no-argument onClick. The button view
 * is also kept here, so unbind can detach its listener after it nulls the fields. unbind throws if
 * the bindings were already cleared.
 */
package com.altador.module_order.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View viewBtnMapModel;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // The button is both a field and a click source, so it is found once and then cast; the
    // listener drops the clicked view because onClick takes no argument.
    view = Utils.findRequiredView(source, R.id.btn_map_model, "field 'btnMapModel' and method 'onClick'");
    target.btnMapModel = Utils.castView(view, R.id.btn_map_model, "field 'btnMapModel'", Button.class);
    viewBtnMapModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMapModel = null;
    target.rvOrder = null;
    target.refreshLayout = null;
    target.statusLayout = null;

    // The listener captures target, so it is detached to stop the button keeping the fragment
    // reachable.
    viewBtnMapModel.setOnClickListener(null);
    viewBtnMapModel = null;
  }
}
