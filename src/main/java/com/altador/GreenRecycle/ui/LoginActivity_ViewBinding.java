/*
 * Fills LoginActivity's view fields from a root view and sends clicks from five views to the
 * activity's single onClick, which tells them apart by view id. When built with only the activity,
 * the window's decor view is the root. Each clickable view is also kept in a ViewRef field, so
 * unbind can detach its listener after nulling the activity's fields. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.altador.GreenRecycle.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;
import com.library.android.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references exist only so unbind can clear the click listeners it set.
   */
  private View llUserTypeViewRef;
  private View ivIsShowViewRef;
  private View tvPhoneLoginViewRef;
  private View btnLoginViewRef;
  private View tvForgetPasswordViewRef;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The quoted description names the field, and for clickable views the method as well, that
    // depends on this id.
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);

    View view;
    // The view is looked up once, then cast into the field, kept as a reference and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_user_type, "field 'llUserType' and method 'onClick'");
    target.llUserType = Utils.castView(view, R.id.ll_user_type, "field 'llUserType'", LinearLayout.class);
    llUserTypeViewRef = view;
    // DebouncingOnClickListener drops a click that comes right after another. This adds to the
    // isFastDoubleClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged so onClick's switch on getId picks the
        // branch.
        target.onClick(p0);
      }
    });

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);

    view = Utils.findRequiredView(source, R.id.iv_is_show, "field 'ivIsShow' and method 'onClick'");
    target.ivIsShow = Utils.castView(view, R.id.iv_is_show, "field 'ivIsShow'", ImageView.class);
    ivIsShowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onClick'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    tvPhoneLoginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first is what makes a second unbind throw instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserType = null;
    target.llUserType = null;
    target.etPhone = null;
    target.etPassword = null;
    target.ivIsShow = null;
    target.tvPhoneLogin = null;
    target.btnLogin = null;
    target.tvForgetPassword = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer reference it.
    llUserTypeViewRef.setOnClickListener(null);
    llUserTypeViewRef = null;
    ivIsShowViewRef.setOnClickListener(null);
    ivIsShowViewRef = null;
    tvPhoneLoginViewRef.setOnClickListener(null);
    tvPhoneLoginViewRef = null;
    btnLoginViewRef.setOnClickListener(null);
    btnLoginViewRef = null;
    tvForgetPasswordViewRef.setOnClickListener(null);
    tvForgetPasswordViewRef = null;
  }
}
