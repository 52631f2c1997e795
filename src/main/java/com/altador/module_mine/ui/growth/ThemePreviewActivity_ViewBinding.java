/*
 * Wires ThemePreviewActivity's view fields to its layout and later clears them. The one-argument
 * constructor uses the window's decor view as the lookup root. The two-argument constructor
 * resolves each required view by id, and fails if an id is missing or the view has the wrong type.
 * It also attaches a debounced click listener to the use button that calls the activity's
 * onClick(). unbind() may run only once after construction: it nulls every field it set and
 * detaches that listener.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class ThemePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value marks the bindings as already cleared.
   */
  private ThemePreviewActivity target;

  /**
   * Kept so unbind() can remove the click listener from the use button.
   */
  private View view543;

  public ThemePreviewActivity_ViewBinding(ThemePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemePreviewActivity_ViewBinding(final ThemePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvHireDate = Utils.findRequiredViewAsType(source, R.id.tv_hire_date, "field 'tvHireDate'", TextView.class);
    target.llHireDate = Utils.findRequiredViewAsType(source, R.id.ll_hire_date, "field 'llHireDate'", LinearLayout.class);
    target.tvFirstOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_first_order_time, "field 'tvFirstOrderTime'", TextView.class);
    target.llFirstOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_first_order_time, "field 'llFirstOrderTime'", LinearLayout.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.llOrderCount = Utils.findRequiredViewAsType(source, R.id.ll_order_count, "field 'llOrderCount'", LinearLayout.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.llOrderAmount = Utils.findRequiredViewAsType(source, R.id.ll_order_amount, "field 'llOrderAmount'", LinearLayout.class);
    target.tvCarbonEmission = Utils.findRequiredViewAsType(source, R.id.tv_carbon_emission, "field 'tvCarbonEmission'", TextView.class);
    target.llCarbonEmission = Utils.findRequiredViewAsType(source, R.id.ll_carbon_emission, "field 'llCarbonEmission'", LinearLayout.class);
    // The button is fetched as a plain View first, so one reference can be cast into the field,
    // remembered for unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onClick'");
    target.btnUse = Utils.castView(view, R.id.btn_use, "field 'btnUse'", Button.class);
    view543 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // dispatch has reset, so a quick double tap reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    ThemePreviewActivity target = this.target;
    // A second unbind() fails here instead of calling into the already-nulled view543.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvYear = null;
    target.tvHireDate = null;
    target.llHireDate = null;
    target.tvFirstOrderTime = null;
    target.llFirstOrderTime = null;
    target.tvOrderCount = null;
    target.llOrderCount = null;
    target.tvOrderAmount = null;
    target.llOrderAmount = null;
    target.tvCarbonEmission = null;
    target.llCarbonEmission = null;
    target.btnUse = null;
    target.statusLayout = null;

    view543.setOnClickListener(null);
    view543 = null;
  }
}
