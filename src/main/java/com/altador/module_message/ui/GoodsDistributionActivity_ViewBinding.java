/*
 * Binds GoodsDistributionActivity's annotated fields to views found in a source view, wires their
 * click handlers, and later releases all of them in unbind. The one-argument constructor uses the
 * activity window's decor view as the source. The two-argument constructor looks up each id
 * through Utils, which throws when a required view is missing or has the wrong type. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind nulls every
 * bound field and may run only once.
 */
package com.altador.module_message.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_message.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class GoodsDistributionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and treats null as the "already cleared"
   * marker.
   */
  private GoodsDistributionActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View viewCallPhone;

  private View viewNavigation;

  private View viewComplete;

  public GoodsDistributionActivity_ViewBinding(GoodsDistributionActivity target) {
    // The decor view covers the whole window, so any id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDistributionActivity_ViewBinding(final GoodsDistributionActivity target,
      View source) {
    this.target = target;

    // Reused for each view that also needs a click listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    // The description names the field and the method, and Utils uses it in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onClick'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    viewCallPhone = view;
    // The debouncing listener ignores repeat clicks that come in quick succession and forwards the
    // rest to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that target.onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tvDetailedAddress'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDistributionActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views after unbind.
    target.toolbar = null;
    target.tvTitle = null;
    target.tvCreateTime = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderCount = null;
    target.ivCallPhone = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.tvUserInfo = null;
    target.llNavigation = null;
    target.rvGoods = null;
    target.btnComplete = null;
    target.statusLayout = null;

    // Removing the listeners drops each view's reference back to the activity through the
    // anonymous click handlers.
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
