/*
 * Wires ExchangeGoodsActivity to its layout. Each annotated field is looked up by id in a root
 * view and cast to its declared type, and five views get click listeners that all forward to the
 * activity's single onClick, which tells them apart by view id. unbind reverses this by nulling
 * the fields and detaching those listeners, and it can run only once per binding.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.RoundAngleImageView;

public class ExchangeGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ExchangeGoodsActivity target;

  /**
   * Clickable views kept here so that unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View rlTopView;
  private View tvSubtractView;
  private View tvAddView;
  private View llSelectCouponView;
  private View btnExchangeView;

  @UiThread
  public ExchangeGoodsActivity_ViewBinding(ExchangeGoodsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeGoodsActivity_ViewBinding(final ExchangeGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error naming the quoted field when the id is absent or the
    // view has another type.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // Clickable views are found first and cast separately, so the same view both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onClick'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it forwards a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", RoundAngleImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onClick'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    tvSubtractView = view;
    // Same forwarding as above; onClick separates minus, plus, coupon and submit by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.tv_delivery_method, "field 'tvDeliveryMethod'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_coupon, "field 'llSelectCoupon' and method 'onClick'");
    target.llSelectCoupon = Utils.castView(view, R.id.ll_select_coupon, "field 'llSelectCoupon'", LinearLayout.class);
    llSelectCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onClick'");
    target.btnExchange = Utils.castView(view, R.id.btn_exchange, "field 'btnExchange'", Button.class);
    btnExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeGoodsActivity target = this.target;
    // A second call fails here, before it would reach the click views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the layout even if the activity object
    // lives on.
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.llUserInfo = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.rlTop = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvSubtract = null;
    target.etCount = null;
    target.tvAdd = null;
    target.tvDeliveryMethod = null;
    target.tvTotal = null;
    target.tvCoupon = null;
    target.llSelectCoupon = null;
    target.etRemarks = null;
    target.tvTotalAmount = null;
    target.btnExchange = null;

    // Removing the listeners means the detached views no longer hold the anonymous classes that
    // reference the activity.
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    tvSubtractView.setOnClickListener(null);
    tvSubtractView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    llSelectCouponView.setOnClickListener(null);
    llSelectCouponView = null;
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
  }
}
