/*
 * Connects CancelledOrderDetailActivity's bound fields to views found under a root view, and
 * routes clicks on the contact, call, navigation and copy-order-number views to the activity's
 * onClick. The constructor looks up every view by id and casts it to the field's type. It keeps
 * the four clickable views in its own fields so unbind can later detach their listeners. unbind
 * nulls every activity field and listener, and it may run only once per binding.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class CancelledOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CancelledOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener attached here; the three view fields below
   * serve the same purpose.
   */
  private View viewContactUser;

  private View viewCallPhone;

  private View viewNavigation;

  private View viewCopyOrderNumber;

  @UiThread
  public CancelledOrderDetailActivity_ViewBinding(CancelledOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelledOrderDetailActivity_ViewBinding(final CancelledOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has the wrong
    // type, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llFission = Utils.findRequiredViewAsType(source, R.id.ll_fission, "field 'llFission'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    target.rvCancelImage = Utils.findRequiredViewAsType(source, R.id.rv_cancel_image, "field 'rvCancelImage'", RecyclerView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    // Clickable views are first found as plain Views and then cast, so the same reference can both
    // receive the listener and be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_contact_user, "field 'ivContactUser' and method 'onClick'");
    target.ivContactUser = Utils.castView(view, R.id.iv_contact_user, "field 'ivContactUser'", ImageView.class);
    viewContactUser = view;
    // DebouncingOnClickListener suppresses a second tap that arrives before the first has been
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onClick'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.rvGoodsImage = Utils.findRequiredViewAsType(source, R.id.rv_goods_image, "field 'rvGoodsImage'", RecyclerView.class);
    target.llGoodsImage = Utils.findRequiredViewAsType(source, R.id.ll_goods_image, "field 'llGoodsImage'", LinearLayout.class);
    target.tvOrderSource = Utils.findRequiredViewAsType(source, R.id.tv_order_source, "field 'tvOrderSource'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber' and method 'onClick'");
    target.tvCopyOrderNumber = Utils.castView(view, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber'", TextView.class);
    viewCopyOrderNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  /**
   * Marked CallSuper, so any subclass override must call this to release the bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    CancelledOrderDetailActivity target = this.target;
    // A second unbind throws instead of quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released from this point on.
    this.target = null;

    target.toolbar = null;
    target.llFission = null;
    target.tvReason = null;
    target.tvRemarks = null;
    target.llRemarks = null;
    target.rvCancelImage = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderCount = null;
    target.ivContactUser = null;
    target.ivCallPhone = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.tvUserInfo = null;
    target.llNavigation = null;
    target.tvCategory = null;
    target.tvWeight = null;
    target.rvGoodsImage = null;
    target.llGoodsImage = null;
    target.tvOrderSource = null;
    target.tvOrderNumber = null;
    target.tvCopyOrderNumber = null;
    target.tvOrderTime = null;
    target.tvCancelTime = null;
    target.statusLayout = null;

    // Removes the forwarding listeners so these views no longer hold a path back to the activity
    // through them.
    viewContactUser.setOnClickListener(null);
    viewContactUser = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewCopyOrderNumber.setOnClickListener(null);
    viewCopyOrderNumber = null;
  }
}
