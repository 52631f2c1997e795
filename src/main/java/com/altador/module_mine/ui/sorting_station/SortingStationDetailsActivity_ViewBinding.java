/*
 * Finds every @BindView view of SortingStationDetailsActivity under a root view and stores each
 * one in the activity's fields. It also attaches click listeners that forward taps on the
 * navigation icon and the two call icons to target.onClick. The three icon references are kept in
 * fields so that unbind, after clearing all view fields, can remove their listeners. A missing or
 * mistyped view makes construction throw, and unbind may run only once.
 */
package com.altador.module_mine.ui.sorting_station;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class SortingStationDetailsActivity_ViewBinding implements Unbinder {
  private SortingStationDetailsActivity target;

  /**
   * Kept only so unbind can detach the navigation icon's listener; view1014 and view1015 play the
   * same role for the two call icons.
   */
  private View view1028;

  private View view1014;

  private View view1015;

  @UiThread
  public SortingStationDetailsActivity_ViewBinding(SortingStationDetailsActivity target) {
    // Using the decor view as the root means the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public SortingStationDetailsActivity_ViewBinding(final SortingStationDetailsActivity target,
      View source) {
    this.target = target;

    // Reused local that holds each clickable view from lookup through cast to listener setup.
    View view;
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The view is looked up untyped and cast separately because it is both stored in a field and
    // given a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation' and method 'onClick'");
    target.ivNavigation = Utils.castView(view, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    view1028 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvBusinessHours'", TextView.class);
    target.rvStationCategory = Utils.findRequiredViewAsType(source, R.id.rv_station_category, "field 'rvStationCategory'", RecyclerView.class);
    target.tvPersonInCharge = Utils.findRequiredViewAsType(source, R.id.tv_person_in_charge, "field 'tvPersonInCharge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onClick'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    view1014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_telephone, "field 'ivCallTelephone' and method 'onClick'");
    target.ivCallTelephone = Utils.castView(view, R.id.iv_call_telephone, "field 'ivCallTelephone'", ImageView.class);
    view1015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlStationInfo = Utils.findRequiredViewAsType(source, R.id.rl_station_info, "field 'rlStationInfo'", RelativeLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingStationDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStationName = null;
    target.tvStatus = null;
    target.tvAddress = null;
    target.ivNavigation = null;
    target.tvBusinessHours = null;
    target.rvStationCategory = null;
    target.tvPersonInCharge = null;
    target.tvPhone = null;
    target.ivCallPhone = null;
    target.tvTelephone = null;
    target.ivCallTelephone = null;
    target.rlStationInfo = null;
    target.rvCategory = null;
    target.rvProduct = null;
    target.statusLayout = null;

    // Removing the listeners means the icons no longer hold anonymous objects that refer to the
    // activity after unbind.
    view1028.setOnClickListener(null);
    view1028 = null;
    view1014.setOnClickListener(null);
    view1014 = null;
    view1015.setOnClickListener(null);
    view1015 = null;
  }
}
