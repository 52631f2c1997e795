/*
 * Binds the toolbar, remark field, clear icon and save button into InputRemarkActivity's fields.
 * Clicks on the clear icon and save button go through debouncing listeners to the activity's
 * onClick. unbind nulls the four fields and removes both listeners, and throws if it is called a
 * second time.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.Toolbar;

public class InputRemarkActivity_ViewBinding implements Unbinder {
  private InputRemarkActivity target;

  private View viewIvClear;

  private View viewBtnSave;

  public InputRemarkActivity_ViewBinding(InputRemarkActivity target) {
    // The decor view is the search root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public InputRemarkActivity_ViewBinding(final InputRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // Fetched untyped so the same View can be cast into the field and also kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    // Both clickable views call the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputRemarkActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etRemark = null;
    target.ivClear = null;
    target.btnSave = null;

    // The listeners capture the activity, so they are detached before the views are dropped.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
