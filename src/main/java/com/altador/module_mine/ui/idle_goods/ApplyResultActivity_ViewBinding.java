/*
 * Connects ApplyResultActivity's fields to its layout and routes taps on its three action buttons
 * to the activity's onClick(View). The tapped view is passed along, so the activity can branch on
 * its id. Views are resolved from the decor view or a given root and must exist with the expected
 * types. unbind() clears every bound field and removes the three click listeners; calling it twice
 * throws.
 */
package com.altador.module_mine.ui.idle_goods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class ApplyResultActivity_ViewBinding implements Unbinder {
  private ApplyResultActivity target;

  /**
   * view893, view888 and view892 hold the reapply, enter and pay buttons, so unbind() can detach
   * their listeners.
   */
  private View view893;

  private View view888;

  private View view892;

  public ApplyResultActivity_ViewBinding(ApplyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyResultActivity_ViewBinding(final ApplyResultActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvApplyResult = Utils.findRequiredViewAsType(source, R.id.tv_apply_result, "field 'tvApplyResult'", TextView.class);
    // Each button is found once as a View, cast into its field, remembered and then given a
    // debounced listener. The enter and pay buttons repeat this pattern.
    view = Utils.findRequiredView(source, R.id.btn_reapply, "field 'btnReapply' and method 'onClick'");
    target.btnReapply = Utils.castView(view, R.id.btn_reapply, "field 'btnReapply'", Button.class);
    view893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped button, which onClick(View) compares against R.id values to choose the
        // action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onClick'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    view888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    ApplyResultActivity target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivStatus = null;
    target.tvApplyResult = null;
    target.btnReapply = null;
    target.btnEnter = null;
    target.btnPay = null;
    target.statusLayout = null;

    // Removing the listeners breaks the link from the buttons back to the activity held by each
    // anonymous listener.
    view893.setOnClickListener(null);
    view893 = null;
    view888.setOnClickListener(null);
    view888 = null;
    view892.setOnClickListener(null);
    view892 = null;
  }
}
