/*
 * Binds MessageDetailsActivity's view fields and click handling to a layout, and releases them
 * again. The constructor looks up each required view by id inside the source view, casts it and
 * assigns it to the matching activity field. The four clickable views get debounced listeners that
 * all forward to the activity's onClick, where the view id picks the action. unbind nulls every
 * field and detaches those listeners, and it can run once per binding.
 */
package com.altador.module_message.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_message.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as cleared.
   */
  private MessageDetailsActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields have already been nulled.
   */
  private View viewNavigation;

  private View viewContact;

  private View viewRefuse;

  private View viewAccept;

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, so the
    // activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailsActivity_ViewBinding(final MessageDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCreateDuration = Utils.findRequiredViewAsType(source, R.id.tv_create_duration, "field 'tvCreateDuration'", TextView.class);
    target.tvAppointedHint = Utils.findRequiredViewAsType(source, R.id.tv_appointed_hint, "field 'tvAppointedHint'", TextView.class);
    target.tvAppointedTime = Utils.findRequiredViewAsType(source, R.id.tv_appointed_time, "field 'tvAppointedTime'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Click targets are found untyped first, then cast, so the same view can be both assigned to
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    viewNavigation = view;
    // The debouncing listener drops further clicks that arrive right after one is handled. This
    // keeps a double tap from opening two dialogs or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rvRecycleCategory = Utils.findRequiredViewAsType(source, R.id.rv_recycle_category, "field 'rvRecycleCategory'", RecyclerView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.rvGoodsImage = Utils.findRequiredViewAsType(source, R.id.rv_goods_image, "field 'rvGoodsImage'", RecyclerView.class);
    target.ivStaffPhoto = Utils.findRequiredViewAsType(source, R.id.iv_staff_photo, "field 'ivStaffPhoto'", CircleImageView.class);
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvStaffOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_staff_order_count, "field 'tvStaffOrderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'onClick'");
    target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", Button.class);
    viewContact = view;
    // The contact button's clicks reach onClick, where its id selects dialing staffPhone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", Button.class);
    viewRefuse = view;
    // Refuse and accept both forward to onClick, which opens the confirmation dialog with code "2"
    // or "1".
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onClick'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", Button.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewSpace = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'viewSpace'", Space.class);
    target.btnTransferStatus = Utils.findRequiredViewAsType(source, R.id.btn_transfer_status, "field 'btnTransferStatus'", Button.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    // statusLayout must be bound before any load result calls showFinished or showError on it.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the activity's
    // views are released.
    MessageDetailsActivity target = this.target;
    // A second call throws, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated or reentrant unbind hits the check above instead of
    // nulling fields twice.
    this.target = null;

    target.tvTitle = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.tvCreateDuration = null;
    target.tvAppointedHint = null;
    target.tvAppointedTime = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvOrderCount = null;
    target.tvAddress = null;
    target.llNavigation = null;
    target.tvRemark = null;
    target.rvRecycleCategory = null;
    target.tvWeight = null;
    target.llWeight = null;
    target.rvGoodsImage = null;
    target.ivStaffPhoto = null;
    target.tvStaffName = null;
    target.tvScore = null;
    target.tvStaffOrderCount = null;
    target.btnContact = null;
    target.refuse = null;
    target.btnAccept = null;
    target.viewSpace = null;
    target.btnTransferStatus = null;
    target.llButton = null;
    target.statusLayout = null;

    // The listeners are detached so the removed views no longer reference the activity through
    // their click handlers.
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
  }
}
