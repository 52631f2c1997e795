/*
 * Binds LocationInfoActivity's map, address text and navigation icon from a view tree and routes
 * taps on the icon to the activity's onClick; unbind reverses each assignment.
 */
package com.altador.module_order.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.altador.module_order.R;

public class LocationInfoActivity_ViewBinding implements Unbinder {
  private LocationInfoActivity target;

  private View navigationView;

  public LocationInfoActivity_ViewBinding(LocationInfoActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LocationInfoActivity_ViewBinding(final LocationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation' and method 'onClick'");
    target.ivNavigation = Utils.castView(view, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    navigationView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationInfoActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mapView = null;
    target.tvAddress = null;
    target.ivNavigation = null;

    // Removing the listener drops its reference to the activity.
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
