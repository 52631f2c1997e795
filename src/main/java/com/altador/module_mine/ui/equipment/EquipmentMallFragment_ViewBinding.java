/*
 * Connects the fragment's view fields to views in its inflated layout. Clicks on the address row,
 * record text, rule text and recharge button are routed to the fragment's onClick. unbind sets
 * every bound field on the fragment to null and detaches the four click listeners, so it may run
 * only once per binding.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EquipmentMallFragment_ViewBinding implements Unbinder {
  private EquipmentMallFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * own fields are cleared.
   */
  private View llAddressView;

  private View tvRecordView;

  private View tvRuleView;

  private View btnRechargeView;

  @UiThread
  public EquipmentMallFragment_ViewBinding(final EquipmentMallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so every listed
    // view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    // castView fails with the field name if the view found is not a LinearLayout.
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, on top
    // of the fragment's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The balance text has no click handler, so finding and casting happen in one call.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentMallFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeated call is caught by the check
    // above.
    this.target = null;

    target.llAddress = null;
    target.tvRecord = null;
    target.tvBalance = null;
    target.tvRule = null;
    target.btnRecharge = null;
    target.rvGoods = null;
    target.refreshLayout = null;
    target.statusLayout = null;
    target.tvEmpty = null;

    // Removing the listeners stops the anonymous classes, which capture the fragment, from keeping
    // it reachable through the views.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
