/*
 * Finds the reply list, add button and status layout in a source view and assigns them to
 * CustomReplyActivity. Add-button clicks are routed to the activity's onClick through a debouncing
 * listener. unbind clears those fields and removes the listener, and it throws if called a second
 * time.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class CustomReplyActivity_ViewBinding implements Unbinder {
  private CustomReplyActivity target;

  /**
   * Kept separately because unbind detaches the click listener from this view after the activity's
   * btnAdd field has been nulled.
   */
  private View btnAddView;

  public CustomReplyActivity_ViewBinding(CustomReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomReplyActivity_ViewBinding(final CustomReplyActivity target, View source) {
    this.target = target;

    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick also checks isFastDoubleClick, so add taps pass through two
        // debounce filters.
        target.onClick();
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    CustomReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReply = null;
    target.btnAdd = null;
    target.statusLayout = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
