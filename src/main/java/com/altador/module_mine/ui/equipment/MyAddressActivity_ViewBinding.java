/*
 * Looks up the address screen's list, add button and status layout by id, stores them in the
 * activity's fields, and routes debounced clicks on the add button to the activity's no-argument
 * onClick. unbind reverses this and may run only once.
 */
package com.altador.module_mine.ui.equipment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class MyAddressActivity_ViewBinding implements Unbinder {

  private MyAddressActivity target;
  private View btnAddAddressView;

  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    target.rvAddress = Utils
        .findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    View view =
        Utils.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onClick'");
    target.btnAddAddress = Utils.castView(view, R.id.btn_add_address, "field 'btnAddAddress'", Button.class);
    // Kept only so unbind can detach the click listener after the activity's own field has been
    // cleared.
    btnAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.statusLayout =
        Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    MyAddressActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields are, so a second unbind call fails at the check
    // above.
    this.target = null;

    target.rvAddress = null;
    target.btnAddAddress = null;
    target.statusLayout = null;

    btnAddAddressView.setOnClickListener(null);
    btnAddAddressView = null;
  }
}
