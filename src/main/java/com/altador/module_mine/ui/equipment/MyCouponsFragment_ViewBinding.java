/*
 * Looks up the coupon fragment's views by id inside the given root view and assigns them to the
 * fragment's fields. Debounced click listeners on the not-expired tab, the expired tab and the
 * remove text all forward the clicked view to the same onClick(View). unbind clears the fields and
 * the three listeners and may run only once.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCouponsFragment_ViewBinding implements Unbinder {

  private MyCouponsFragment target;
  /**
   * The three clickable views are kept apart from the fragment's fields so unbind can still reach
   * them after those fields are nulled.
   */
  private View tvNoExpiredClickView;
  private View tvExpiredClickView;
  private View tvRemoveClickView;

  public MyCouponsFragment_ViewBinding(final MyCouponsFragment target, View source) {
    this.target = target;

    // Fails if the id is absent from the root. The message names both the field and the click
    // method bound to it.
    View view = Utils
        .findRequiredView(source, R.id.tv_no_expired, "field 'tvNoExpired' and method 'onClick'");
    target.tvNoExpired = Utils.castView(view, R.id.tv_no_expired, "field 'tvNoExpired'", TextView.class);
    tvNoExpiredClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the fragment's onClick branch on its id.
        target.onClick(p0);
      }
    });
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    // The same local is reused for each clickable view. Its value has already been saved in the
    // matching field above.
    view =
        Utils.findRequiredView(source, R.id.tv_expired, "field 'tvExpired' and method 'onClick'");
    target.tvExpired = Utils.castView(view, R.id.tv_expired, "field 'tvExpired'", TextView.class);
    tvExpiredClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.rvCoupon =
        Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    tvRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind hit the check above instead of running
    // twice.
    this.target = null;

    target.tvNoExpired = null;
    target.viewLine1 = null;
    target.tvExpired = null;
    target.viewLine2 = null;
    target.rvCoupon = null;
    target.tvRemove = null;
    target.refreshLayout = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // click handlers.
    tvNoExpiredClickView.setOnClickListener(null);
    tvNoExpiredClickView = null;
    tvExpiredClickView.setOnClickListener(null);
    tvExpiredClickView = null;
    tvRemoveClickView.setOnClickListener(null);
    tvRemoveClickView = null;
  }
}
