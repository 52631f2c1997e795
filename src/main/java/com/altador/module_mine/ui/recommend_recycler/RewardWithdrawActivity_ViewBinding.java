/*
 * Connects RewardWithdrawActivity's @BindView fields to views found by id in a source view, and
 * sends clicks on the withdraw button to the activity's onClick through a debounced listener.
 * unbind clears every bound field and the button listener, and calling it a second time throws.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RewardWithdrawActivity_ViewBinding implements Unbinder {
  private RewardWithdrawActivity target;

  /**
   * Held so that unbind can remove the click listener from the same view.
   */
  private View btnWithdrawView;

  public RewardWithdrawActivity_ViewBinding(RewardWithdrawActivity target) {
    // With only the activity given, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RewardWithdrawActivity_ViewBinding(final RewardWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or wrong type fails binding with the quoted field
    // name in the message.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvDetailed = Utils.findRequiredViewAsType(source, R.id.rv_detailed, "field 'rvDetailed'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Found once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    // Debounced, so rapid repeated taps do not call onClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    RewardWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.tvAmount = null;
    target.tvCount = null;
    target.rvDetailed = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
    target.btnWithdraw = null;
    target.statusLayout = null;

    // Removes the listener so the view no longer holds the activity through target.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
