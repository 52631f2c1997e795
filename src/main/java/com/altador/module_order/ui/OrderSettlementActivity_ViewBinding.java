/*
 * Connects an OrderSettlementActivity's view fields to the views with matching ids under a root
 * view, and sends clicks on nine of those views to the activity's single onClick method. The
 * constructor looks up each view, casts it, and stores it in the matching field on the activity.
 * For each clickable view it also keeps a private reference and attaches a click listener. Every
 * lookup is required, so a missing id or a view of the wrong class makes construction throw
 * instead of leaving a null field. unbind may run only once: it nulls every bound field, then
 * removes the nine listeners through the private references.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class OrderSettlementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, and a second unbind call uses that to
   * detect that the bindings are already gone.
   */
  private OrderSettlementActivity target;

  /**
   * Private reference to the clickable view, separate from target.btnAdd, because unbind nulls the
   * activity's fields before it clears listeners and still needs the view at that point.
   */
  private View btnAddView;

  private View llIsOpenView;

  private View tvCopyOrderNumberView;

  private View ivContactUserView;

  private View ivCallPhoneView;

  private View llNavigationView;

  private View tvCompleteView;

  private View tvOfflinePaymentView;

  /**
   * Last of the nine private click-view references; each is paired with a listener set in the
   * constructor and cleared in unbind.
   */
  private View tvOnlinePaymentView;

  /**
   * Uses the window's decor view as the search root, so the lookup covers the whole window. The
   * activity's layout must already be set, or the first required lookup throws.
   */
  public OrderSettlementActivity_ViewBinding(OrderSettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view whose subtree holds every id below; target receives the views and
   * the click callbacks.
   */
  public OrderSettlementActivity_ViewBinding(final OrderSettlementActivity target, View source) {
    this.target = target;

    // One local reused for each clickable view, holding it between the untyped lookup, the cast,
    // saving the private reference and attaching the listener.
    View view;
    // findRequiredViewAsType finds the view by id and casts it; the quoted description is only
    // used in the exception message when the id is absent or the class does not match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llFission = Utils.findRequiredViewAsType(source, R.id.ll_fission, "field 'llFission'", LinearLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvNewHope = Utils.findRequiredViewAsType(source, R.id.tv_new_hope, "field 'tvNewHope'", TextView.class);
    target.tvPublicWelfare = Utils.findRequiredViewAsType(source, R.id.tv_public_welfare, "field 'tvPublicWelfare'", TextView.class);
    target.tvSourceLabel = Utils.findRequiredViewAsType(source, R.id.tv_source_label, "field 'tvSourceLabel'", TextView.class);
    // Bound as a plain View, so no cast is done and any view type with this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvPriceInfo = Utils.findRequiredViewAsType(source, R.id.rv_price_info, "field 'rvPriceInfo'", RecyclerView.class);
    target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price, "field 'etUnitPrice'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // Clickable views are looked up untyped first, because the same instance must be cast for the
    // field and also kept for the listener. The description names both the field and the method so
    // a failure points at both.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call this same method, so the activity can tell which control was
        // tapped only from the view passed in.
        target.onClick(v);
      }
    });
    target.rvAdded = Utils.findRequiredViewAsType(source, R.id.rv_added, "field 'rvAdded'", RecyclerView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvNotAdded = Utils.findRequiredViewAsType(source, R.id.tv_not_added, "field 'tvNotAdded'", TextView.class);
    target.tvIsOpen = Utils.findRequiredViewAsType(source, R.id.tv_is_open, "field 'tvIsOpen'", TextView.class);
    target.ivIsOpen = Utils.findRequiredViewAsType(source, R.id.iv_is_open, "field 'ivIsOpen'", ImageView.class);
    // A whole LinearLayout is bound as a click target here, so taps anywhere inside it reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_is_open, "field 'llIsOpen' and method 'onClick'");
    target.llIsOpen = Utils.castView(view, R.id.ll_is_open, "field 'llIsOpen'", LinearLayout.class);
    llIsOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderSource = Utils.findRequiredViewAsType(source, R.id.tv_order_source, "field 'tvOrderSource'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    // Same lookup, cast, save and listen sequence as btnAdd, for the order-number copy control.
    view = Utils.findRequiredView(source, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber' and method 'onClick'");
    target.tvCopyOrderNumber = Utils.castView(view, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber'", TextView.class);
    tvCopyOrderNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAppointedTime = Utils.findRequiredViewAsType(source, R.id.tv_appointed_time, "field 'tvAppointedTime'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.rvGoodsImage = Utils.findRequiredViewAsType(source, R.id.rv_goods_image, "field 'rvGoodsImage'", RecyclerView.class);
    target.llGoodsImage = Utils.findRequiredViewAsType(source, R.id.ll_goods_image, "field 'llGoodsImage'", LinearLayout.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    // The two contact controls below are separate click targets, so each gets its own listener and
    // private reference.
    view = Utils.findRequiredView(source, R.id.iv_contact_user, "field 'ivContactUser' and method 'onClick'");
    target.ivContactUser = Utils.castView(view, R.id.iv_contact_user, "field 'ivContactUser'", ImageView.class);
    ivContactUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onClick'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tvDetailedAddress'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    // The navigation control is a LinearLayout click target like llIsOpen.
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    llNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as androidx NestedScrollView, so the layout must use that exact class or a subclass
    // for the cast to pass.
    target.nested = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nested'", NestedScrollView.class);
    // The three clickable views that follow all route to onClick; unbind detaches them in the same
    // order.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline_payment, "field 'tvOfflinePayment' and method 'onClick'");
    target.tvOfflinePayment = Utils.castView(view, R.id.tv_offline_payment, "field 'tvOfflinePayment'", TextView.class);
    tvOfflinePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_payment, "field 'tvOnlinePayment' and method 'onClick'");
    target.tvOnlinePayment = Utils.castView(view, R.id.tv_online_payment, "field 'tvOnlinePayment'", TextView.class);
    tvOnlinePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    // StatusLayout and the Toolbar at the top come from the app's shared widget library, not the
    // platform, so their layout tags must match those classes.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    // A separate id from tv_total_weight bound earlier; both fields exist on the activity at once.
    target.tvTotalWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_total_weight1, "field 'tvTotalWeight1'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.llProfit = Utils.findRequiredViewAsType(source, R.id.ll_profit, "field 'llProfit'", LinearLayout.class);
    target.tvFissionFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fission_fee_amount, "field 'tvFissionFeeAmount'", TextView.class);
    target.llFissionFeeAmount = Utils.findRequiredViewAsType(source, R.id.ll_fission_fee_amount, "field 'llFissionFeeAmount'", LinearLayout.class);
    target.tvFissionSettleAmount = Utils.findRequiredViewAsType(source, R.id.tv_fission_settle_amount, "field 'tvFissionSettleAmount'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.llRecyclerInfo = Utils.findRequiredViewAsType(source, R.id.ll_recycler_info, "field 'llRecyclerInfo'", LinearLayout.class);
    // Last binding. A failing lookup anywhere above throws before the lookups after it run, so the
    // constructor either binds every field or throws.
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
  }

  /**
   * Releases everything the constructor set up; calling it again throws IllegalStateException.
   */
  @Override
  public void unbind() {
    OrderSettlementActivity target = this.target;
    // Reading the field into a local first lets it be cleared right away while the local is still
    // used below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated call fails at the check above even if this
    // call does not finish.
    this.target = null;

    // After this block, activity code that touches any of these fields gets null, so it must not
    // use them once unbind has run.
    target.toolbar = null;
    target.llFission = null;
    target.llLabel = null;
    target.tvNewHope = null;
    target.tvPublicWelfare = null;
    target.tvSourceLabel = null;
    target.viewLine = null;
    target.rvCategory = null;
    target.rvPriceInfo = null;
    target.etUnitPrice = null;
    target.etWeight = null;
    target.tvTotalPrice = null;
    target.btnAdd = null;
    target.rvAdded = null;
    target.tvTotalWeight = null;
    target.tvTotalAmount = null;
    target.tvNotAdded = null;
    target.tvIsOpen = null;
    target.ivIsOpen = null;
    target.llIsOpen = null;
    target.tvOrderSource = null;
    target.tvOrderNumber = null;
    target.tvCopyOrderNumber = null;
    target.tvOrderTime = null;
    target.tvAppointedTime = null;
    target.tvTotalDuration = null;
    target.llOrderInfo = null;
    target.tvCategory = null;
    target.tvWeight = null;
    target.rvGoodsImage = null;
    target.llGoodsImage = null;
    target.llWeight = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderCount = null;
    target.ivContactUser = null;
    target.ivCallPhone = null;
    target.rlUserInfo = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.tvUserInfo = null;
    target.llNavigation = null;
    target.nested = null;
    target.tvComplete = null;
    target.tvOfflinePayment = null;
    target.tvOnlinePayment = null;
    target.llButton = null;
    target.statusLayout = null;
    target.tvUnitPrice = null;
    target.tvUnit = null;
    target.tvServiceFee = null;
    target.tvTotalWeight1 = null;
    target.tvProfit = null;
    target.llProfit = null;
    target.tvFissionFeeAmount = null;
    target.llFissionFeeAmount = null;
    target.tvFissionSettleAmount = null;
    target.tvHint1 = null;
    target.llRecyclerInfo = null;
    target.tvHint2 = null;

    // Listeners are removed through the private references because target.btnAdd and the others
    // are already null. Each listener captures the activity, so detaching it drops the view's link
    // back to the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    llIsOpenView.setOnClickListener(null);
    llIsOpenView = null;
    tvCopyOrderNumberView.setOnClickListener(null);
    tvCopyOrderNumberView = null;
    ivContactUserView.setOnClickListener(null);
    ivContactUserView = null;
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    llNavigationView.setOnClickListener(null);
    llNavigationView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvOfflinePaymentView.setOnClickListener(null);
    tvOfflinePaymentView = null;
    tvOnlinePaymentView.setOnClickListener(null);
    // Last of the nine detach-and-clear pairs, matching the nine listeners attached in the
    // constructor.
    tvOnlinePaymentView = null;
  }
}
