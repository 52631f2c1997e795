/*
 * Connects BuyEquipmentActivity's view fields and click handling to its layout, and undoes that in
 * unbind. The constructor looks up each view by id and throws if one is missing or of the wrong
 * type. Four of the views also get a DebouncingOnClickListener that calls the activity's onClick.
 * Those four views are kept in fields so unbind can remove their listeners after nulling the
 * activity's fields.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;

public class BuyEquipmentActivity_ViewBinding implements Unbinder {
  private BuyEquipmentActivity target;

  /**
   * These hold the views that got click listeners. unbind needs them to detach the listeners,
   * because by then the activity's own fields have been nulled.
   */
  private View rlAddressView;
  private View tvSubtractView;
  private View tvAddView;
  private View btnPayView;

  /**
   * The window's decor view serves as the search root, so every id must be somewhere in the
   * activity's inflated layout.
   */
  public BuyEquipmentActivity_ViewBinding(BuyEquipmentActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public BuyEquipmentActivity_ViewBinding(final BuyEquipmentActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // findRequiredView is used here, rather than findRequiredViewAsType, because the plain View is
    // needed both for the listener and the cast. The description string becomes part of the
    // exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. This keeps a fast double tap from running onClick twice, for example starting two
    // payments from the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views send their clicks to the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", RoundAngleImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The minus button is wired the same way as the address row, and its clicks also reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onClick'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    tvSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    // The plus button uses the same lookup, cast and listener pattern.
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
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    // The pay button is the last clickable view wired. Its debounced listener also calls onClick,
    // which runs the pay branch.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The status layout is looked up last. Its id must still be in the layout, or construction
    // throws after the earlier fields have already been set.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy is taken before the field is nulled, so a second unbind call finds null and
    // throws instead of clearing again.
    BuyEquipmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserInfo = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvSubtract = null;
    target.etCount = null;
    target.tvAdd = null;
    target.tvDeliveryMethod = null;
    target.tvTotal = null;
    target.etRemarks = null;
    target.tvCount = null;
    target.tvTotalAmount = null;
    target.btnPay = null;
    target.statusLayout = null;

    // The listeners are removed from the kept views so they no longer refer to the activity after
    // unbind.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    tvSubtractView.setOnClickListener(null);
    tvSubtractView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
