/*
 * Connects the activity's pager, back button and tab bar to views in the window's decor view and
 * sends back-button clicks to onClick. unbind clears these fields and the back button's listener,
 * and throws if it is called a second time.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.altador.module_mine.R;
import com.library.android.widget.NoScrollViewPager;

public class EquipmentsMallActivity_ViewBinding implements Unbinder {
  private EquipmentsMallActivity target;

  private View ivBackView;

  @UiThread
  public EquipmentsMallActivity_ViewBinding(EquipmentsMallActivity target) {
    // The one-argument form searches the activity's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentsMallActivity_ViewBinding(final EquipmentsMallActivity target, View source) {
    this.target = target;

    View view;
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back clicks go through ButterKnife's debouncing listener before the activity finishes.
        target.onClick();
      }
    });
    target.tlMain = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tlMain'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentsMallActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.ivBack = null;
    target.tlMain = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
