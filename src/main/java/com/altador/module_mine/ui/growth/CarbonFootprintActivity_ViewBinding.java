/*
 * Connects CarbonFootprintActivity to its layout. The constructor looks up each view by id in a
 * source view, casts it to the field's type and assigns it to the activity. It also attaches click
 * listeners to both buttons that forward to the activity's onClick(View). It keeps the activity
 * and the two clickable views so that unbind can later null every field and detach those
 * listeners; a second unbind throws.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

/**
 * Holds the bindings for one activity instance. target becomes null once unbind has run.
 */
public class CarbonFootprintActivity_ViewBinding implements Unbinder {
  private CarbonFootprintActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on; viewShare serves
   * the same purpose.
   */
  private View viewSwitchTheme;

  private View viewShare;

  @UiThread
  public CarbonFootprintActivity_ViewBinding(CarbonFootprintActivity target) {
    // With no source given, lookups run against the window's decor view, so every bound id must
    // exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarbonFootprintActivity_ViewBinding(final CarbonFootprintActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field when the id is missing or the view has
    // another type, rather than leaving the field null.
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
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // The button is fetched untyped first, so the same View can be stored for unbind and given a
    // listener, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_switch_theme, "field 'btnSwitchTheme' and method 'onClick'");
    target.btnSwitchTheme = Utils.castView(view, R.id.btn_switch_theme, "field 'btnSwitchTheme'", Button.class);
    viewSwitchTheme = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then doClick hands the clicked view
    // to onClick. onClick tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarbonFootprintActivity target = this.target;
    // Reading target and nulling it before clearing anything makes this check fail on any later
    // call, so a repeated unbind is reported instead of silently rerun.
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
    target.rlContent = null;
    target.btnSwitchTheme = null;
    target.btnShare = null;
    target.statusLayout = null;

    // The listeners are removed so the views no longer hold callbacks that reference the activity
    // after unbinding.
    viewSwitchTheme.setOnClickListener(null);
    viewSwitchTheme = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
