/*
 * Binds the views of the completed-order detail screen into the fields of
 * CompletedOrderDetailActivity and routes clicks on five of them through Butter Knife debouncing
 * listeners to the activity's single onClick(View). The constructor does all lookups and listener
 * wiring in one pass, and unbind reverses it by nulling every bound field and detaching the five
 * listeners. The five clickable views are also kept in this object's own fields, because unbind
 * needs them after the activity's fields are gone. Lookups must run after the layout is inflated,
 * and unbind works only once per instance.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class CompletedOrderDetailActivity_ViewBinding implements Unbinder {
  private CompletedOrderDetailActivity target;

  /**
   * The five clickable views held here are the only views this object keeps, so unbind can still
   * reach them to remove their listeners after clearing the activity's fields.
   */
  private View viewIvContactUser;

  private View viewLlNavigation;

  private View viewTvCopyOrderNumber;

  private View viewIvCallPhone;

  private View viewBtnAddressRemarks;

  public CompletedOrderDetailActivity_ViewBinding(CompletedOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CompletedOrderDetailActivity_ViewBinding(final CompletedOrderDetailActivity target,
      View source) {
    // Stored before any lookup so unbind can later test whether bindings are still live.
    this.target = target;

    // Reused for each clickable view so the same View can be both cast into a field and given a
    // listener.
    View view;
    // Each required lookup throws IllegalStateException, with the quoted description in its
    // message, if the id is absent or the view is not of the stated type, so a layout change
    // breaks binding at once.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llFission = Utils.findRequiredViewAsType(source, R.id.ll_fission, "field 'llFission'", LinearLayout.class);
    target.tvNewHope = Utils.findRequiredViewAsType(source, R.id.tv_new_hope, "field 'tvNewHope'", TextView.class);
    target.tvSettlementTime = Utils.findRequiredViewAsType(source, R.id.tv_settlement_time, "field 'tvSettlementTime'", TextView.class);
    target.rvRecycleDetail = Utils.findRequiredViewAsType(source, R.id.rv_recycle_detail, "field 'rvRecycleDetail'", RecyclerView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    // Clickable views are fetched untyped first and cast separately, because the raw View is also
    // stored and given a listener; the description names the onClick method so a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_contact_user, "field 'ivContactUser' and method 'onClick'");
    target.ivContactUser = Utils.castView(view, R.id.iv_contact_user, "field 'ivContactUser'", ImageView.class);
    viewIvContactUser = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself on the
    // main thread, so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same onClick, which must tell them apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onClick'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    viewIvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tvDetailedAddress'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    // The navigation row is bound as a LinearLayout, so the whole row, not just its icon or label,
    // takes the click.
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    viewLlNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderSource = Utils.findRequiredViewAsType(source, R.id.tv_order_source, "field 'tvOrderSource'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber' and method 'onClick'");
    target.tvCopyOrderNumber = Utils.castView(view, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber'", TextView.class);
    viewTvCopyOrderNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAppointedTime = Utils.findRequiredViewAsType(source, R.id.tv_appointed_time, "field 'tvAppointedTime'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    // This button is the last of the five clickable views and the last one whose listener unbind
    // must clear.
    view = Utils.findRequiredView(source, R.id.btn_address_remarks, "field 'btnAddressRemarks' and method 'onClick'");
    target.btnAddressRemarks = Utils.castView(view, R.id.btn_address_remarks, "field 'btnAddressRemarks'", Button.class);
    viewBtnAddressRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, lookups only fill fields and install no listeners, so unbind only nulls them.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_weight1, "field 'tvWeight1'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvFissionFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fission_fee_amount, "field 'tvFissionFeeAmount'", TextView.class);
    target.llFissionFeeAmount = Utils.findRequiredViewAsType(source, R.id.ll_fission_fee_amount, "field 'llFissionFeeAmount'", LinearLayout.class);
    target.tvFissionSettleAmount = Utils.findRequiredViewAsType(source, R.id.tv_fission_settle_amount, "field 'tvFissionSettleAmount'", TextView.class);
    target.llFissionSettleAmount = Utils.findRequiredViewAsType(source, R.id.ll_fission_settle_amount, "field 'llFissionSettleAmount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a second unbind
    // hits the null check and throws instead of running twice.
    CompletedOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; any code that reads
    // these fields after unbind gets null.
    target.toolbar = null;
    target.llFission = null;
    target.tvNewHope = null;
    target.tvSettlementTime = null;
    target.rvRecycleDetail = null;
    target.tvPayMethod = null;
    target.tvWeight = null;
    target.tvAmount = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderCount = null;
    target.ivContactUser = null;
    target.ivCallPhone = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.tvUserInfo = null;
    target.llNavigation = null;
    target.tvOrderSource = null;
    target.tvOrderNumber = null;
    target.tvCopyOrderNumber = null;
    target.tvOrderTime = null;
    target.tvAppointedTime = null;
    target.tvServiceTime = null;
    target.tvFinishTime = null;
    target.tvTotalDuration = null;
    target.tvEvaluate = null;
    target.btnAddressRemarks = null;
    target.statusLayout = null;
    target.tvServiceFee = null;
    target.tvWeight1 = null;
    target.tvProfit = null;
    target.tvFissionFeeAmount = null;
    target.llFissionFeeAmount = null;
    target.tvFissionSettleAmount = null;
    target.llFissionSettleAmount = null;

    // Each anonymous listener captures the activity, so leaving it on its view would keep the
    // activity reachable through the view hierarchy.
    viewIvContactUser.setOnClickListener(null);
    viewIvContactUser = null;
    viewIvCallPhone.setOnClickListener(null);
    viewIvCallPhone = null;
    viewLlNavigation.setOnClickListener(null);
    viewLlNavigation = null;
    viewTvCopyOrderNumber.setOnClickListener(null);
    viewTvCopyOrderNumber = null;
    viewBtnAddressRemarks.setOnClickListener(null);
    viewBtnAddressRemarks = null;
  }
}
