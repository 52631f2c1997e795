/*
 * Looks up IdleGoodsActivity's toolbar, slidingTabLayout and vpContent by id and assigns them.
 * Each lookup goes through findRequiredViewAsType, which pairs the id with a field name and the
 * expected class. unbind nulls the three fields and drops the target.
 */
package com.altador.module_mine.ui.idle_goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.altador.module_mine.R;
import com.library.android.widget.NoScrollViewPager;
import com.library.android.widget.Toolbar;

public class IdleGoodsActivity_ViewBinding implements Unbinder {
  private IdleGoodsActivity target;

  public IdleGoodsActivity_ViewBinding(IdleGoodsActivity target) {
    // Without an explicit root view, the lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IdleGoodsActivity_ViewBinding(IdleGoodsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    IdleGoodsActivity target = this.target;
    // Calling unbind twice throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.slidingTabLayout = null;
    target.vpContent = null;
  }
}
