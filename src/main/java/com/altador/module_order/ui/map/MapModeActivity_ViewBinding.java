/*
 * Binds MapModeActivity's map view from a view tree, searching the window's decor view when only
 * the activity is given; unbind clears the field and throws if called a second time.
 */
package com.altador.module_order.ui.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.altador.module_order.R;

public class MapModeActivity_ViewBinding implements Unbinder {
  private MapModeActivity target;

  public MapModeActivity_ViewBinding(MapModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapModeActivity_ViewBinding(MapModeActivity target, View source) {
    this.target = target;

    // A missing map_view id throws instead of binding null.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapModeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mapView = null;
  }
}
