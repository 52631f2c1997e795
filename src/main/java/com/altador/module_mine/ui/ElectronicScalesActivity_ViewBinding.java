/*
 * Binds ElectronicScalesActivity's toolbar, two text labels and remove button, and routes taps on
 * the button to the activity's onClick. unbind nulls those fields and detaches the listener. The
 * button is kept in btnRemoveView for that second step, because the target's own field is cleared
 * first.
 */
package com.altador.module_mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.Toolbar;

public class ElectronicScalesActivity_ViewBinding implements Unbinder {
  private ElectronicScalesActivity target;

  /**
   * Held only so unbind can remove the click listener after target.btnRemove is set to null.
   */
  private View btnRemoveView;

  public ElectronicScalesActivity_ViewBinding(ElectronicScalesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElectronicScalesActivity_ViewBinding(final ElectronicScalesActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
    // The view is found once and reused both for the cast into the field and for the listener, so
    // both refer to the same button.
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onClick'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", Button.class);
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ElectronicScalesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvDeviceName = null;
    target.tvDeviceMac = null;
    target.btnRemove = null;

    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
  }
}
