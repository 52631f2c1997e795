/*
 * Binds GrowthCenterActivity's views with ButterKnife. The constructor looks up each id in the
 * given root and assigns it to the matching activity field, and unbind sets the same fields back
 * to null. No click listeners are attached here, so unbind only clears fields and the target
 * reference.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GrowthCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it and uses the null to reject a second call.
   */
  private GrowthCenterActivity target;

  /**
   * Defaults the search root to the window's decor view, so the activity's layout must be set
   * before this runs.
   */
  public GrowthCenterActivity_ViewBinding(GrowthCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrowthCenterActivity_ViewBinding(GrowthCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or, where a class is given, if the view has another
    // type; the quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // vView is fetched without a type check, so any View in the layout with this id satisfies it.
    target.vView = Utils.findRequiredView(source, R.id.v_view, "field 'vView'");
    target.rlServiceFee = Utils.findRequiredViewAsType(source, R.id.rl_service_fee, "field 'rlServiceFee'", RelativeLayout.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.tvReduceFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_reduce_fee_amount, "field 'tvReduceFeeAmount'", TextView.class);
    target.tvNeedPayServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_needPay_service_fee, "field 'tvNeedPayServiceFee'", TextView.class);
    target.tvAwardAmount = Utils.findRequiredViewAsType(source, R.id.tv_award_amount, "field 'tvAwardAmount'", TextView.class);
    target.tvToCompleteAward = Utils.findRequiredViewAsType(source, R.id.tv_to_complete_award, "field 'tvToCompleteAward'", TextView.class);
    target.llCashReward = Utils.findRequiredViewAsType(source, R.id.ll_cash_reward, "field 'llCashReward'", LinearLayout.class);
    target.llNoviceTips = Utils.findRequiredViewAsType(source, R.id.ll_novice_tips, "field 'llNoviceTips'", LinearLayout.class);
    target.tvNoviceTips = Utils.findRequiredViewAsType(source, R.id.tv_novice_tips, "field 'tvNoviceTips'", TextView.class);
    // No adapter, layout manager or refresh listener is set here; this class only assigns
    // references.
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    GrowthCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the null check above.
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still reachable.
    target.toolbar = null;
    target.vView = null;
    target.rlServiceFee = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvReduceFeeAmount = null;
    target.tvNeedPayServiceFee = null;
    target.tvAwardAmount = null;
    target.tvToCompleteAward = null;
    target.llCashReward = null;
    target.llNoviceTips = null;
    target.tvNoviceTips = null;
    target.rvTask = null;
    target.refreshLayout = null;
    target.tvMore = null;
    target.statusLayout = null;
  }
}
