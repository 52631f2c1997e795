/*
 * Binds a PhoneLoginActivity to its layout. The constructor finds eight views by id under a source
 * view, casts them to their declared types and assigns the activity's fields. It then attaches a
 * DebouncingOnClickListener to five of them, each forwarding to the activity's onClick(View).
 * Because all five share one handler, the activity's switch on view id decides what happens. The
 * five clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind clears every bound field and may be called only once.
 */
package com.altador.GreenRecycle.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;
import com.library.android.widget.ClearEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View ll_user_typeView;

  private View btn_send_codeView;

  private View tv_pass_loginView;

  private View btn_loginView;

  private View tv_forget_passwordView;

  /**
   * Searches the window's decor view, so the ids may sit anywhere in the activity's view tree.
   */
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    // findRequiredView throws with a message naming the field and method when the id is absent. A
    // layout change that drops a clickable view therefore fails here, not later as a null
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_user_type, "field 'llUserType' and method 'onClick'");
    target.llUserType = Utils.castView(view, R.id.ll_user_type, "field 'llUserType'", LinearLayout.class);
    ll_user_typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    btn_send_codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pass_login, "field 'tvPassLogin' and method 'onClick'");
    target.tvPassLogin = Utils.castView(view, R.id.tv_pass_login, "field 'tvPassLogin'", TextView.class);
    tv_pass_loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btn_loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tv_forget_passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second call throw instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserType = null;
    target.llUserType = null;
    target.etPhone = null;
    target.btnSendCode = null;
    target.etCode = null;
    target.tvPassLogin = null;
    target.btnLogin = null;
    target.tvForgetPassword = null;

    // Removing the listeners means these views no longer hold callbacks that capture the activity.
    ll_user_typeView.setOnClickListener(null);
    ll_user_typeView = null;
    btn_send_codeView.setOnClickListener(null);
    btn_send_codeView = null;
    tv_pass_loginView.setOnClickListener(null);
    tv_pass_loginView = null;
    btn_loginView.setOnClickListener(null);
    btn_loginView = null;
    tv_forget_passwordView.setOnClickListener(null);
    tv_forget_passwordView = null;
  }
}
