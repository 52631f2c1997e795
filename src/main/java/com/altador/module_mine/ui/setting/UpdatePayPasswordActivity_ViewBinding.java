/*
 * Binds the toolbar, hint text, password widget and custom keyboard of the pay-password screen
 * into the activity's fields. unbind nulls them, and a second call throws.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.CustomerKeyboard;
import com.library.android.widget.PasswordEditText;
import com.library.android.widget.Toolbar;

public class UpdatePayPasswordActivity_ViewBinding implements Unbinder {
  private UpdatePayPasswordActivity target;

  public UpdatePayPasswordActivity_ViewBinding(UpdatePayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePayPasswordActivity_ViewBinding(UpdatePayPasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately, using the quoted field name, if the id is missing from the
    // layout or is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.pePassword = Utils.findRequiredViewAsType(source, R.id.pe_password, "field 'pePassword'", PasswordEditText.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", CustomerKeyboard.class);
  }

  @Override
  public void unbind() {
    UpdatePayPasswordActivity target = this.target;
    // Clearing target first makes a repeat unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvHint = null;
    target.pePassword = null;
    target.input = null;
  }
}
