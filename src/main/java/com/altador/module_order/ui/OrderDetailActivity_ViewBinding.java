/*
 * Puts the views of the order-detail layout into OrderDetailActivity's fields and sends taps on
 * eight of them to the activity's single onClick(View). The constructor looks up each id under a
 * source view and casts it to the field's type. Clickable views take an extra path: each is
 * fetched, cast into its field, kept in a private field here, and given a listener. unbind() later
 * nulls every activity field, then detaches the eight listeners through the kept views. It needs
 * the constructor to have run first, and a second call throws.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.altador.module_order.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind() can clear its fields. unbind() sets it to null, which is how a
   * repeated unbind() is detected.
   */
  private OrderDetailActivity target;

  /**
   * This field and the seven below each keep one clickable view. unbind() can then remove its
   * listener after it has already nulled the matching activity field.
   */
  private View viewContactUser;

  private View viewCallPhone;

  private View viewNavigation;

  private View viewCopyOrderNumber;

  private View viewTransferOrder;

  private View viewReserve;

  private View viewStart;

  private View viewSettleAccounts;

  /**
   * Searches from the window's decor view. The activity's content view must already be set, or the
   * required lookups below fail.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class throws
   * IllegalStateException, with the quoted description naming the field. The layout must therefore
   * contain every id used here.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable entry, so one View instance serves both the typed
    // field and the listener bookkeeping.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvNewHope = Utils.findRequiredViewAsType(source, R.id.tv_new_hope, "field 'tvNewHope'", TextView.class);
    target.llFission = Utils.findRequiredViewAsType(source, R.id.ll_fission, "field 'llFission'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    // Clickable views are fetched untyped first so the same instance can be cast into the field
    // and also kept for listener removal. The description names both the field and the method, so
    // a lookup error points at either binding.
    view = Utils.findRequiredView(source, R.id.iv_contact_user, "field 'ivContactUser' and method 'onClick'");
    target.ivContactUser = Utils.castView(view, R.id.iv_contact_user, "field 'ivContactUser'", ImageView.class);
    viewContactUser = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated taps before calling
    // doClick, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight handlers pass the tapped view itself, so OrderDetailActivity.onClick has to
        // branch on v, for example on its id, to tell which control was pressed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onClick'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tvDetailedAddress'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    // The whole navigation LinearLayout is the tap target, not a single icon inside it.
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.rvGoodsImage = Utils.findRequiredViewAsType(source, R.id.rv_goods_image, "field 'rvGoodsImage'", RecyclerView.class);
    target.llGoodsImage = Utils.findRequiredViewAsType(source, R.id.ll_goods_image, "field 'llGoodsImage'", LinearLayout.class);
    target.tvOrderSource = Utils.findRequiredViewAsType(source, R.id.tv_order_source, "field 'tvOrderSource'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber' and method 'onClick'");
    target.tvCopyOrderNumber = Utils.castView(view, R.id.tv_copy_order_number, "field 'tvCopyOrderNumber'", TextView.class);
    viewCopyOrderNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAppointedTime = Utils.findRequiredViewAsType(source, R.id.tv_appointed_time, "field 'tvAppointedTime'", TextView.class);
    target.llAppointedTime = Utils.findRequiredViewAsType(source, R.id.ll_appointed_time, "field 'llAppointedTime'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.nslContent = Utils.findRequiredViewAsType(source, R.id.nsl_content, "field 'nslContent'", NestedScrollView.class);
    // The four buttons below share the same onClick(View) entry as the icons above; only the view
    // passed in separates them.
    view = Utils.findRequiredView(source, R.id.btn_transfer_order, "field 'btnTransferOrder' and method 'onClick'");
    target.btnTransferOrder = Utils.castView(view, R.id.btn_transfer_order, "field 'btnTransferOrder'", Button.class);
    viewTransferOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'btnReserve' and method 'onClick'");
    target.btnReserve = Utils.castView(view, R.id.btn_reserve, "field 'btnReserve'", Button.class);
    viewReserve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settle_accounts, "field 'btnSettleAccounts' and method 'onClick'");
    target.btnSettleAccounts = Utils.castView(view, R.id.btn_settle_accounts, "field 'btnSettleAccounts'", Button.class);
    viewSettleAccounts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llButtonGroup = Utils.findRequiredViewAsType(source, R.id.ll_button_group, "field 'llButtonGroup'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled.
    OrderDetailActivity target = this.target;
    // A null target means unbind() has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later unbind() hits the guard above.
    this.target = null;

    // Drops the activity's references to the view tree. Activity code that touches these fields
    // after this point gets a NullPointerException.
    target.toolbar = null;
    target.tvOrderType = null;
    target.tvNewHope = null;
    target.llFission = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llTop = null;
    target.mapView = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderCount = null;
    target.ivContactUser = null;
    target.ivCallPhone = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.tvUserInfo = null;
    target.tvDistance = null;
    target.llNavigation = null;
    target.tvCategory = null;
    target.tvWeight = null;
    target.rvGoodsImage = null;
    target.llGoodsImage = null;
    target.tvOrderSource = null;
    target.tvOrderNumber = null;
    target.tvCopyOrderNumber = null;
    target.tvOrderTime = null;
    target.tvAppointedTime = null;
    target.llAppointedTime = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.nslContent = null;
    target.btnTransferOrder = null;
    target.btnReserve = null;
    target.btnStart = null;
    target.btnSettleAccounts = null;
    target.llButtonGroup = null;
    target.statusLayout = null;

    // Each anonymous listener captures target, so removing it stops a surviving view from keeping
    // the activity reachable. The kept views are used because the activity's own fields were
    // nulled above.
    viewContactUser.setOnClickListener(null);
    viewContactUser = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewCopyOrderNumber.setOnClickListener(null);
    viewCopyOrderNumber = null;
    viewTransferOrder.setOnClickListener(null);
    viewTransferOrder = null;
    viewReserve.setOnClickListener(null);
    viewReserve = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewSettleAccounts.setOnClickListener(null);
    viewSettleAccounts = null;
  }
}
