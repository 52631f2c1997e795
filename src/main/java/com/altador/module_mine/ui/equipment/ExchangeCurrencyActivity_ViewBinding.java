/*
 * Connects ExchangeCurrencyActivity's annotated fields and click handler to its layout views, and
 * undoes that on unbind. Binding finds each required view in a source view, by default the
 * window's decor view, casts it to the field's type and stores it on the activity; tv_rule and
 * btn_recharge also get listeners that call onClick. The class keeps its own references to those
 * two views and to the target, so unbind can detach the listeners and clear every field once.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class ExchangeCurrencyActivity_ViewBinding implements Unbinder {
  private ExchangeCurrencyActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvRuleView;

  private View btnRechargeView;

  @UiThread
  public ExchangeCurrencyActivity_ViewBinding(ExchangeCurrencyActivity target) {
    // The decor view contains the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCurrencyActivity_ViewBinding(final ExchangeCurrencyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is
    // missing, so a layout lacking a bound view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // Both clickable views route to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.rv_recharge_amount, "field 'rvRechargeAmount'", RecyclerView.class);
    target.etCustomAmount = Utils.findRequiredViewAsType(source, R.id.et_custom_amount, "field 'etCustomAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNeedPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_amount, "field 'tvNeedPayAmount'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCurrencyActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.tvBalance = null;
    target.rvRechargeAmount = null;
    target.etCustomAmount = null;
    target.btnRecharge = null;
    target.tvNeedPayAmount = null;
    target.statusLayout = null;

    // Detaching the listeners stops the views holding callbacks that point at the activity.
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
