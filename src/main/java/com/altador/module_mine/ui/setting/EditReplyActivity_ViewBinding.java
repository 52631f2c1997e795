/*
 * Connects EditReplyActivity to its layout by finding the input, the spacer and both buttons under
 * a root view and storing them in the activity's fields. Clicks on either button go to the
 * activity's single onClick. unbind reverses this once by clearing the fields and listeners, and a
 * second call throws.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;

public class EditReplyActivity_ViewBinding implements Unbinder {
  private EditReplyActivity target;

  private View btnRemoveView;

  private View btnSubmitView;

  public EditReplyActivity_ViewBinding(EditReplyActivity target) {
    // When only the activity is given, the window's decor view is the root that views are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  public EditReplyActivity_ViewBinding(final EditReplyActivity target, View source) {
    this.target = target;

    View view;
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", Space.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onClick'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", Button.class);
    btnRemoveView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, before onClick
    // sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditReplyActivity target = this.target;
    // Catches a second unbind, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReply = null;
    target.view = null;
    target.btnRemove = null;
    target.btnSubmit = null;

    // The saved view references let the listeners be removed even after the activity's fields are
    // null.
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
