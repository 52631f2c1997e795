/*
 * Butter Knife binding for LongTermRewardsFragment. The constructor looks up each required view by
 * id in the given root and assigns it to the fragment's fields, failing at once if a view is
 * missing or has the wrong type. It also routes taps on the withdraw button to the fragment's
 * onClick. unbind clears those fields and the click listener, and may only be called once.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LongTermRewardsFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings were already cleared.
   */
  private LongTermRewardsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the withdraw view.
   */
  private View tvWithdrawView;

  @UiThread
  public LongTermRewardsFragment_ViewBinding(final LongTermRewardsFragment target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvIssued = Utils.findRequiredViewAsType(source, R.id.tv_issued, "field 'tvIssued'", TextView.class);
    target.tvWaitWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_wait_withdraw, "field 'tvWaitWithdraw'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps triggers onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rvReward = Utils.findRequiredViewAsType(source, R.id.rv_reward, "field 'rvReward'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongTermRewardsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvIssued = null;
    target.tvWaitWithdraw = null;
    target.llTop = null;
    target.tvWithdraw = null;
    target.rvReward = null;
    target.statusLayout = null;
    target.tvEmpty = null;
    target.refreshLayout = null;

    // Detaching the listener stops the view from holding a reference to the fragment after unbind.
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
  }
}
