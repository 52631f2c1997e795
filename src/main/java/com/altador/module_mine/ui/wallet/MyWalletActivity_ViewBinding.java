/*
 * Binds the views of MyWalletActivity's layout to its fields and routes clicks on five of them to
 * its onClick, matching the @BindView and @OnClick annotations there. The constructor looks up
 * each view under the given root and fails if one is missing. unbind reverses every assignment and
 * listener and can run only once.
 */
package com.altador.module_mine.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it and uses the null to detect a second call.
   */
  private MyWalletActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners after the activity's fields are
   * nulled.
   */
  private View tvUpdatePayPwdView;
  private View tvWithdrawView;
  private View tvRechargeView;
  private View tvTransactionTypeView;
  private View tvDateView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_update_pay_pwd, "field 'tvUpdatePayPwd' and method 'onClick'");
    target.tvUpdatePayPwd = Utils.castView(view, R.id.tv_update_pay_pwd, "field 'tvUpdatePayPwd'", TextView.class);
    tvUpdatePayPwdView = view;
    // A debouncing listener that forwards to the single onClick, which then branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transaction_type, "field 'tvTransactionType' and method 'onClick'");
    target.tvTransactionType = Utils.castView(view, R.id.tv_transaction_type, "field 'tvTransactionType'", TextView.class);
    tvTransactionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_total_profit, "field 'tvTotalProfit'", TextView.class);
    target.tvTotalExpenses = Utils.findRequiredViewAsType(source, R.id.tv_total_expenses, "field 'tvTotalExpenses'", TextView.class);
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rvBill'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind fails here instead of clearing a binding that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvUpdatePayPwd = null;
    target.tvBalance = null;
    target.tvWithdraw = null;
    target.tvRecharge = null;
    target.tvTransactionType = null;
    target.tvDate = null;
    target.tvTotalProfit = null;
    target.tvTotalExpenses = null;
    target.rvBill = null;
    target.tvEmpty = null;
    target.refreshLayout = null;

    // Each listener captures the target activity, so it is removed before the view reference is
    // dropped.
    tvUpdatePayPwdView.setOnClickListener(null);
    tvUpdatePayPwdView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvTransactionTypeView.setOnClickListener(null);
    tvTransactionTypeView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
