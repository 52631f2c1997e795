/*
 * Binds GrowthValueRecordActivity's annotated view fields by id and wires its onClick handler,
 * following ButterKnife's Unbinder contract. The constructor looks up each view under the source
 * view and throws if one is missing or has the wrong type. The three clickable views are also kept
 * in fields so that unbind can remove their listeners. unbind nulls the activity's view fields and
 * listeners, and it may run only once.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GrowthValueRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private GrowthValueRecordActivity target;

  /**
   * Clickable views kept only so that unbind can detach their listeners.
   */
  private View view2131427414;

  private View view2131427481;

  private View view2131427535;

  @UiThread
  public GrowthValueRecordActivity_ViewBinding(GrowthValueRecordActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthValueRecordActivity_ViewBinding(final GrowthValueRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131427414 = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, on top of the
    // activity's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step, and throws with the field name if the
    // type is wrong.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.tvNoUnlocked = Utils.findRequiredViewAsType(source, R.id.tv_no_unlocked, "field 'tvNoUnlocked'", TextView.class);
    target.tvRightsName = Utils.findRequiredViewAsType(source, R.id.tv_rights_name, "field 'tvRightsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onClick'");
    target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    view2131427535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.llGrowthValueRecord = Utils.findRequiredViewAsType(source, R.id.ll_growth_value_record, "field 'llGrowthValueRecord'", LinearLayout.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.tvCouponEmpty = Utils.findRequiredViewAsType(source, R.id.tv_coupon_empty, "field 'tvCouponEmpty'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onClick'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", RelativeLayout.class);
    view2131427481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthValueRecordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.viewPage = null;
    target.ivCoupon = null;
    target.tvReceive = null;
    target.tvNoUnlocked = null;
    target.tvRightsName = null;
    target.rlCoupon = null;
    target.rvRecord = null;
    target.tvEmpty = null;
    target.statusLayout = null;
    target.llGrowthValueRecord = null;
    target.rvCoupon = null;
    target.tvCouponEmpty = null;
    target.llCoupon = null;
    target.llRecord = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131427414.setOnClickListener(null);
    view2131427414 = null;
    view2131427535.setOnClickListener(null);
    view2131427535 = null;
    view2131427481.setOnClickListener(null);
    view2131427481 = null;
  }
}
