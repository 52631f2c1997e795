/*
 * Binds SettingActivity's views starting from a root view. Each required view is looked up by id,
 * checked against its declared type and stored in the activity's package-visible field. Ten
 * clickable views also get a debouncing listener that forwards to SettingActivity.onClick. Those
 * ten views are kept here as well so that unbind can detach their listeners. unbind may run only
 * once: it clears the activity's fields, removes the listeners and drops the kept references, and
 * a second call throws IllegalStateException.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * This field and the nine View fields below exist only so unbind can remove the click listeners
   * it attached.
   */
  private View viewUpdatePassword;

  private View viewCustomReply;

  private View viewBankCard;

  private View viewUpdatePayPwd;

  private View viewClearCache;

  private View viewCheckUpdate;

  private View viewAbout;

  private View viewFeedback;

  private View viewStationmaster;

  private View viewOutLogin;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's view
    // hierarchy are found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description that names both the field
    // and the onClick method. The layout and the activity therefore have to stay in step.
    view = Utils.findRequiredView(source, R.id.ll_update_password, "field 'llUpdatePassword' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so changing a row's type in the
    // layout breaks binding at startup.
    target.llUpdatePassword = Utils.castView(view, R.id.ll_update_password, "field 'llUpdatePassword'", LinearLayout.class);
    viewUpdatePassword = view;
    // The debouncing listener suppresses a click that arrives before an earlier one has been
    // handled, then forwards the view to onClick. There, isFastDoubleClick applies a second
    // time-based filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_reply, "field 'llCustomReply' and method 'onClick'");
    target.llCustomReply = Utils.castView(view, R.id.ll_custom_reply, "field 'llCustomReply'", LinearLayout.class);
    viewCustomReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_card, "field 'llBankCard' and method 'onClick'");
    target.llBankCard = Utils.castView(view, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    viewBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_pay_pwd, "field 'llUpdatePayPwd' and method 'onClick'");
    target.llUpdatePayPwd = Utils.castView(view, R.id.ll_update_pay_pwd, "field 'llUpdatePayPwd'", LinearLayout.class);
    viewUpdatePayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A display-only view is looked up and cast in one step; it gets no listener and no kept
    // reference.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onClick'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_update, "field 'llCheckUpdate' and method 'onClick'");
    target.llCheckUpdate = Utils.castView(view, R.id.ll_check_update, "field 'llCheckUpdate'", LinearLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stationmaster, "field 'llStationmaster' and method 'onClick'");
    target.llStationmaster = Utils.castView(view, R.id.ll_stationmaster, "field 'llStationmaster'", LinearLayout.class);
    viewStationmaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout control is cast to Button, unlike the LinearLayout rows, so its layout element
    // must be a Button or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_out_login, "field 'btnOutLogin' and method 'onClick'");
    target.btnOutLogin = Utils.castView(view, R.id.btn_out_login, "field 'btnOutLogin'", Button.class);
    viewOutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release the old view hierarchy.
    target.llUpdatePassword = null;
    target.llCustomReply = null;
    target.llBankCard = null;
    target.llUpdatePayPwd = null;
    target.tvCacheSize = null;
    target.llClearCache = null;
    target.tvVersion = null;
    target.llCheckUpdate = null;
    target.llAbout = null;
    target.llFeedback = null;
    target.llStationmaster = null;
    target.btnOutLogin = null;

    // Removing each listener breaks the chain from the view back to the activity through the
    // anonymous listener that captures target.
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
    viewCustomReply.setOnClickListener(null);
    viewCustomReply = null;
    viewBankCard.setOnClickListener(null);
    viewBankCard = null;
    viewUpdatePayPwd.setOnClickListener(null);
    viewUpdatePayPwd = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewStationmaster.setOnClickListener(null);
    viewStationmaster = null;
    viewOutLogin.setOnClickListener(null);
    viewOutLogin = null;
  }
}
