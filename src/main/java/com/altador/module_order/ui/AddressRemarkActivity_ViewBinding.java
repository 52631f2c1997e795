/*
 * Connects AddressRemarkActivity's annotated fields to views in a layout and routes taps on six of
 * them to its onClick. The constructor looks up each id in the source view, checks its type,
 * stores it in the activity's field and, for clickable views, keeps a reference and installs a
 * debouncing listener. unbind reverses this: it clears every field and every listener and drops
 * the target, so the activity and its views no longer hold each other after teardown. A second
 * unbind call is rejected.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.CircleImageView;

public class AddressRemarkActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AddressRemarkActivity target;

  /**
   * The clickable views are kept separately from the activity's fields so unbind can still remove
   * their listeners after those fields are cleared.
   */
  private View viewCallPhone;

  private View viewContactUser;

  private View viewNavigation;

  private View viewAddressLabel;

  private View viewAddressRemark;

  private View viewSubmit;

  public AddressRemarkActivity_ViewBinding(AddressRemarkActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddressRemarkActivity_ViewBinding(final AddressRemarkActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given field description when the id is missing or the
    // view has the wrong type, so a layout mismatch shows up at bind time rather than later.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    // Clickable views are fetched untyped first because the same view is both cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_contact_user, "field 'ivContactUser' and method 'onClick'");
    target.ivContactUser = Utils.castView(view, R.id.iv_contact_user, "field 'ivContactUser'", ImageView.class);
    viewContactUser = view;
    // Each listener passes the tapped view to the activity's onClick, which tells them apart by
    // id; the debouncing base class also filters repeated clicks on top of the activity's own
    // double-click check.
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
    // The detailed address view is only bound to a field; it gets no click handler.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tvDetailedAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_label, "field 'llAddressLabel' and method 'onClick'");
    target.llAddressLabel = Utils.castView(view, R.id.ll_address_label, "field 'llAddressLabel'", LinearLayout.class);
    viewAddressLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddressRemark = Utils.findRequiredViewAsType(source, R.id.tv_address_remark, "field 'tvAddressRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_remark, "field 'llAddressRemark' and method 'onClick'");
    target.llAddressRemark = Utils.castView(view, R.id.ll_address_remark, "field 'llAddressRemark'", LinearLayout.class);
    viewAddressRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressRemarkActivity target = this.target;
    // Calling unbind twice throws here instead of failing later on a null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderCount = null;
    target.ivContactUser = null;
    target.ivCallPhone = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.llNavigation = null;
    target.tvAddressLabel = null;
    target.llAddressLabel = null;
    target.tvAddressRemark = null;
    target.llAddressRemark = null;
    target.btnSubmit = null;
    target.tvUserInfo = null;

    // Removing the listeners stops the views from keeping the activity alive through the listener
    // closures.
    viewContactUser.setOnClickListener(null);
    viewContactUser = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewAddressLabel.setOnClickListener(null);
    viewAddressLabel = null;
    viewAddressRemark.setOnClickListener(null);
    viewAddressRemark = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
