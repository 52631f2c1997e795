/*
 * Looks up the order center's tab strip and view pager in the inflated layout and assigns them to
 * the fragment's fields. A missing id or a wrong view type fails in the constructor. unbind nulls
 * both fields again and throws if it is called a second time.
 */
package com.altador.module_order.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.altador.module_order.R;
import com.library.android.widget.NoScrollViewPager;

public class OrderCenterFragment_ViewBinding implements Unbinder {
  private OrderCenterFragment target;

  public OrderCenterFragment_ViewBinding(OrderCenterFragment target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    OrderCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.vpOrder = null;
  }
}
