/*
 * Binds the exchange-record detail layout's views to fields of the detail activity, and sends taps
 * on the copy button and the customer-service button to the activity's onClick. Every view is
 * looked up as required, so a layout missing any of these ids fails during construction. The two
 * buttons are also kept in fields of this binding, so unbind can remove their listeners after it
 * has cleared all the target's fields. unbind nulls the target first, which makes a second call
 * throw.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;

public class ExchangeRecordsDetailActivity_ViewBinding implements Unbinder {
  private ExchangeRecordsDetailActivity target;

  /**
   * Copy-button view, retained only so unbind can remove its click listener.
   */
  private View viewBtnCopy;

  /**
   * Customer-service button view, retained for the same listener removal in unbind.
   */
  private View viewBtnAddCustomerService;

  public ExchangeRecordsDetailActivity_ViewBinding(ExchangeRecordsDetailActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeRecordsDetailActivity_ViewBinding(final ExchangeRecordsDetailActivity target,
      View source) {
    // The target is stored first so that unbind can later detect whether it has already run.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that message.
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", RoundAngleImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNotDelivered = Utils.findRequiredViewAsType(source, R.id.tv_not_delivered, "field 'tvNotDelivered'", TextView.class);
    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'tvLogisticsName'", TextView.class);
    target.tvLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.tv_logistics_number, "field 'tvLogisticsNumber'", TextView.class);
    // The view is fetched untyped first, because it is needed both as the field's value and as the
    // owner of the click listener.
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onClick'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", Button.class);
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's single onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.llLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_info, "field 'llLogisticsInfo'", LinearLayout.class);
    target.llGoodsRecord = Utils.findRequiredViewAsType(source, R.id.ll_goods_record, "field 'llGoodsRecord'", LinearLayout.class);
    target.tvExchangeCurrency = Utils.findRequiredViewAsType(source, R.id.tv_exchange_currency, "field 'tvExchangeCurrency'", TextView.class);
    target.tvOrderNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_order_number2, "field 'tvOrderNumber2'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The same two-step pattern as the copy button: the view is cast into the field, stored, then
    // given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.btn_add_customer_service, "field 'btnAddCustomerService' and method 'onClick'");
    target.btnAddCustomerService = Utils.castView(view, R.id.btn_add_customer_service, "field 'btnAddCustomerService'", Button.class);
    viewBtnAddCustomerService = view;
    // Both buttons share the target's onClick; only the view id passed in tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeRecordsDetailActivity target = this.target;
    // Fails fast on a repeat call instead of clearing an already-released activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvOrderNumber = null;
    target.tvCreateTime = null;
    target.tvDeliveryTime = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvAddress = null;
    target.tvNotDelivered = null;
    target.tvLogisticsName = null;
    target.tvLogisticsNumber = null;
    target.btnCopy = null;
    target.llLogisticsInfo = null;
    target.llGoodsRecord = null;
    target.tvExchangeCurrency = null;
    target.tvOrderNumber2 = null;
    target.tvRechargeTime = null;
    target.tvAmount = null;
    target.llRecharge = null;
    target.statusLayout = null;
    target.tvTotalPrice = null;
    target.btnAddCustomerService = null;

    // Listeners are detached after the fields are nulled, using the views saved in this binding.
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    viewBtnAddCustomerService.setOnClickListener(null);
    viewBtnAddCustomerService = null;
  }
}
