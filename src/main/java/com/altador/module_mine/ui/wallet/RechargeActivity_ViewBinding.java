/*
 * Binds RechargeActivity's annotated fields to views found by id in a source view, and routes the
 * five clickable views to the activity's onClick through debouncing listeners. References to those
 * five views are kept so that unbind can remove their listeners. unbind clears every bound field
 * and listener, and it can be called only once per instance.
 */
package com.altador.module_mine.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener later.
   */
  private View view2131427414;

  private View view2131428186;

  private View view2131428172;

  private View view2131428506;

  private View view2131427369;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With only the activity given, views are looked up from the window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an exception naming the field if the layout lacks this id or
    // the view has another type.
    target.etRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_recharge_amount, "field 'etRechargeAmount'", EditText.class);
    target.rvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.rv_recharge_amount, "field 'rvRechargeAmount'", RecyclerView.class);
    target.rvBankCard = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'rvBankCard'", RecyclerView.class);
    // Finds the view first, then casts it for the field, so that the same View object can receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_bind_bank_card, "field 'llBindBankCard' and method 'onClick'");
    target.llBindBankCard = Utils.castView(view, R.id.ll_bind_bank_card, "field 'llBindBankCard'", LinearLayout.class);
    view2131427414 = view;
    // The debouncing listener drops repeated clicks that arrive too close together, before
    // RechargeActivity.onClick applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onClick'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    view2131428186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onClick'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    view2131428172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_agreement, "field 'tvRechargeAgreement' and method 'onClick'");
    target.tvRechargeAgreement = Utils.castView(view, R.id.tv_recharge_agreement, "field 'tvRechargeAgreement'", TextView.class);
    view2131428506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131427369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Nulling target before the work begins makes a second call fail here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRechargeAmount = null;
    target.rvRechargeAmount = null;
    target.rvBankCard = null;
    target.llBindBankCard = null;
    target.ivWechat = null;
    target.ivAlipay = null;
    target.llAlipay = null;
    target.llWechat = null;
    target.tvRechargeAgreement = null;
    target.btnSave = null;
    target.llSave = null;
    target.statusLayout = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it in memory.
    view2131427414.setOnClickListener(null);
    view2131427414 = null;
    view2131428186.setOnClickListener(null);
    view2131428186 = null;
    view2131428172.setOnClickListener(null);
    view2131428172 = null;
    view2131428506.setOnClickListener(null);
    view2131428506 = null;
    view2131427369.setOnClickListener(null);
    view2131427369 = null;
  }
}
