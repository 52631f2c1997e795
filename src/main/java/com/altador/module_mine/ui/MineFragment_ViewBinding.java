/*
 * Connects MineFragment's profile, wallet, medal, growth, task, status and list views to its
 * fields, and their clicks to its onClick. The constructor looks up every view under the given
 * root, and each clickable one is also kept in a private field of this binder. unbind first nulls
 * the fragment's fields and then uses those private copies to detach the listeners, so unbind must
 * run once, after the constructor.
 */
package com.altador.module_mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.CircleImageView;

/**
 * Binds MineFragment's views from the given root view. Ten of them also get click listeners. All
 * ten call the same target.onClick(v), so that method must tell them apart by the view's id.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private MineFragment target;

  /**
   * These hold the views that got a listener, apart from the fragment's fields, because unbind
   * nulls those fields before it removes the listeners.
   */
  private View ivPhotoView;
  private View tvCarbonIntegralView;
  private View llWalletView;
  private View llMedalView;
  private View rlGrowthRecordView;
  private View llTaskInfoView;
  private View tvUpdateStatusView;
  private View ivRecommendRecyclerView;
  private View ivRecyclerCultivateView;
  private View rlUserInfoView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once, naming the
   * field in the message, so the fragment layout must contain all these ids.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and the copy saved in the matching private
    // field is what unbind later detaches.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    ivPhotoView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are bound by type without a listener.
    target.ivDecorate = Utils.findRequiredViewAsType(source, R.id.iv_decorate, "field 'ivDecorate'", ImageView.class);
    target.tvDecorateRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_decorate_red_point, "field 'tvDecorateRedPoint'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The combined message names both the field and the method, since this id feeds both.
    view = Utils.findRequiredView(source, R.id.tv_carbon_integral, "field 'tvCarbonIntegral' and method 'onClick'");
    target.tvCarbonIntegral = Utils.castView(view, R.id.tv_carbon_integral, "field 'tvCarbonIntegral'", TextView.class);
    tvCarbonIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Same pattern as above: find the view, cast it into the field, keep a copy, then attach a
    // listener that forwards the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClick'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The medal list and its hint only get fields; llMedal below is the clickable one.
    target.rvMedal = Utils.findRequiredViewAsType(source, R.id.rv_medal, "field 'rvMedal'", RecyclerView.class);
    target.tvMedalHint = Utils.findRequiredViewAsType(source, R.id.tv_medal_hint, "field 'tvMedalHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_medal, "field 'llMedal' and method 'onClick'");
    target.llMedal = Utils.castView(view, R.id.ll_medal, "field 'llMedal'", LinearLayout.class);
    llMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlUserInfo is bound here, between the medal and grade views, but its listener is detached
    // last in unbind. The order of removal does not matter, because each view's listener is
    // cleared on its own.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onClick'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Grade, progress, growth value and level background are bound without listeners.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvGrowthValue = Utils.findRequiredViewAsType(source, R.id.tv_growth_value, "field 'tvGrowthValue'", TextView.class);
    target.ivLevelBg = Utils.findRequiredViewAsType(source, R.id.iv_level_bg, "field 'ivLevelBg'", ImageView.class);
    // The growth record row forwards its tap to the same onClick.
    view = Utils.findRequiredView(source, R.id.rl_growth_record, "field 'rlGrowthRecord' and method 'onClick'");
    target.rlGrowthRecord = Utils.castView(view, R.id.rl_growth_record, "field 'rlGrowthRecord'", RelativeLayout.class);
    rlGrowthRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTodayTask = Utils.findRequiredViewAsType(source, R.id.tv_today_task, "field 'tvTodayTask'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    // The task info row is clickable and forwards the view, so onClick can match its id.
    view = Utils.findRequiredView(source, R.id.ll_task_info, "field 'llTaskInfo' and method 'onClick'");
    target.llTaskInfo = Utils.castView(view, R.id.ll_task_info, "field 'llTaskInfo'", LinearLayout.class);
    llTaskInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // tvUpdateStatus is the only clickable view in the status group; tvStatus and llStatus around
    // it have no listener.
    view = Utils.findRequiredView(source, R.id.tv_update_status, "field 'tvUpdateStatus' and method 'onClick'");
    target.tvUpdateStatus = Utils.castView(view, R.id.tv_update_status, "field 'tvUpdateStatus'", TextView.class);
    tvUpdateStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The hint, the expired-insurance layout and both the business and other lists are found but
    // not wired to clicks.
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llInsuranceExpired = Utils.findRequiredViewAsType(source, R.id.ll_insurance_expired, "field 'llInsuranceExpired'", LinearLayout.class);
    target.rvBusiness = Utils.findRequiredViewAsType(source, R.id.rv_business, "field 'rvBusiness'", RecyclerView.class);
    target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
    // These are the last two clickable images; both forward to the same onClick as every other
    // listener here.
    view = Utils.findRequiredView(source, R.id.iv_recommend_recycler, "field 'ivRecommendRecycler' and method 'onClick'");
    target.ivRecommendRecycler = Utils.castView(view, R.id.iv_recommend_recycler, "field 'ivRecommendRecycler'", ImageView.class);
    ivRecommendRecyclerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recycler_cultivate, "field 'ivRecyclerCultivate' and method 'onClick'");
    target.ivRecyclerCultivate = Utils.castView(view, R.id.iv_recycler_cultivate, "field 'ivRecyclerCultivate'", ImageView.class);
    ivRecyclerCultivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is checked before anything else, so a second unbind throws this clear error instead
    // of calling setOnClickListener on the already nulled view copies.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first keeps the binder from pointing at the fragment after release.
    this.target = null;

    // All view fields the constructor assigned are nulled, including the clickable ones, so the
    // fragment no longer holds these views.
    target.ivPhoto = null;
    target.ivDecorate = null;
    target.tvDecorateRedPoint = null;
    target.tvName = null;
    target.tvCarbonIntegral = null;
    target.tvPhone = null;
    target.tvExpireTime = null;
    target.tvBalance = null;
    target.llWallet = null;
    target.rvMedal = null;
    target.tvMedalHint = null;
    target.llMedal = null;
    target.rlUserInfo = null;
    target.tvGrade = null;
    target.progressbar = null;
    target.tvGrowthValue = null;
    target.ivLevelBg = null;
    target.rlGrowthRecord = null;
    target.tvTodayTask = null;
    target.tvReward = null;
    target.llTaskInfo = null;
    target.tvStatus = null;
    target.tvUpdateStatus = null;
    target.llStatus = null;
    target.tvHint = null;
    target.llInsuranceExpired = null;
    target.rvBusiness = null;
    target.rvOther = null;
    target.ivRecommendRecycler = null;
    target.ivRecyclerCultivate = null;

    // Listeners are removed through the saved copies, since the fragment's fields were just set to
    // null; each copy is nulled after its listener is removed.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    tvCarbonIntegralView.setOnClickListener(null);
    tvCarbonIntegralView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llMedalView.setOnClickListener(null);
    llMedalView = null;
    rlGrowthRecordView.setOnClickListener(null);
    rlGrowthRecordView = null;
    llTaskInfoView.setOnClickListener(null);
    llTaskInfoView = null;
    tvUpdateStatusView.setOnClickListener(null);
    tvUpdateStatusView = null;
    ivRecommendRecyclerView.setOnClickListener(null);
    ivRecommendRecyclerView = null;
    ivRecyclerCultivateView.setOnClickListener(null);
    ivRecyclerCultivateView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
  }
}
