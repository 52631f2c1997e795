/*
 * Binds the home fragment's views from the inflated layout root into its fields, using
 * ButterKnife's lookup helpers. Clicks on six rows are routed to the fragment's single
 * onClick(View) handler. The constructor does every lookup at once, so a missing id or a wrong
 * view type fails there, and the quoted field text appears in the error. The six clickable views
 * are also kept in this object's own fields so unbind can detach their listeners after it nulls
 * the fragment's fields. unbind may run only once.
 */
package com.altador.module_order.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.common_resources.utils.UpView;
import com.altador.module_order.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private HomeFragment target;

  /**
   * Each clickable view is held here as well as on the fragment, so unbind can still remove its
   * listener after the fragment field is cleared.
   */
  private View viewLlTaskInfo;

  private View viewLlTodayOrder;

  private View viewLlWaitConfirm;

  private View viewLlWaitService;

  private View viewLlInService;

  private View viewLlCompleted;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result before it is cast, stored and
    // given a listener.
    View view;
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.uvMessage = Utils.findRequiredViewAsType(source, R.id.uv_message, "field 'uvMessage'", UpView.class);
    // The task-info row is both a fragment field and a click source, so it is found once and then
    // cast, rather than being looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_task_info, "field 'llTaskInfo' and method 'onClick'");
    target.llTaskInfo = Utils.castView(view, R.id.ll_task_info, "field 'llTaskInfo'", LinearLayout.class);
    viewLlTaskInfo = view;
    // The debouncing listener ignores a repeated click in the same frame, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTodayTask = Utils.findRequiredViewAsType(source, R.id.tv_today_task, "field 'tvTodayTask'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvTodayOrder = Utils.findRequiredViewAsType(source, R.id.tv_today_order, "field 'tvTodayOrder'", TextView.class);
    target.tvTodayAmount = Utils.findRequiredViewAsType(source, R.id.tv_today_amount, "field 'tvTodayAmount'", TextView.class);
    target.tvWaitConfirm = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm, "field 'tvWaitConfirm'", TextView.class);
    target.tvWaitService = Utils.findRequiredViewAsType(source, R.id.tv_wait_service, "field 'tvWaitService'", TextView.class);
    target.tvInService = Utils.findRequiredViewAsType(source, R.id.tv_in_service, "field 'tvInService'", TextView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The remaining five rows have no field on the fragment and only forward clicks, so their
    // lookup is never cast.
    view = Utils.findRequiredView(source, R.id.ll_today_order, "method 'onClick'");
    viewLlTodayOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_confirm, "method 'onClick'");
    viewLlWaitConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_service, "method 'onClick'");
    viewLlWaitService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_in_service, "method 'onClick'");
    viewLlInService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_completed, "method 'onClick'");
    viewLlCompleted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from holding views from a hierarchy that is being
    // torn down.
    target.llMessage = null;
    target.uvMessage = null;
    target.llTaskInfo = null;
    target.tvTodayTask = null;
    target.tvReward = null;
    target.tvTodayOrder = null;
    target.tvTodayAmount = null;
    target.tvWaitConfirm = null;
    target.tvWaitService = null;
    target.tvInService = null;
    target.tvCompleted = null;
    target.rvOrder = null;
    target.llEmpty = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, so listeners are detached before the references are
    // dropped; otherwise the views would keep the fragment reachable.
    viewLlTaskInfo.setOnClickListener(null);
    viewLlTaskInfo = null;
    viewLlTodayOrder.setOnClickListener(null);
    viewLlTodayOrder = null;
    viewLlWaitConfirm.setOnClickListener(null);
    viewLlWaitConfirm = null;
    viewLlWaitService.setOnClickListener(null);
    viewLlWaitService = null;
    viewLlInService.setOnClickListener(null);
    viewLlInService = null;
    viewLlCompleted.setOnClickListener(null);
    viewLlCompleted = null;
  }
}
