/*
 * Connects FeedbackActivity to its layout by finding the text input, the image grid, the counter
 * and both buttons under a root view and assigning them to the activity. Clicks on submit and
 * history go to the activity's onClick. unbind runs once: it clears every field and removes both
 * listeners, and a second call throws.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.ClearEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnSubmitView;

  private View btnHistoryView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // When only the activity is given, the window's decor view serves as the root.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time instead of as a null later.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    target.rvUploadImage = Utils.findRequiredViewAsType(source, R.id.rv_upload_image, "field 'rvUploadImage'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, before the
    // activity's own double-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A repeated unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.rvUploadImage = null;
    target.tvCount = null;
    target.btnSubmit = null;
    target.btnHistory = null;

    // The saved button references let the listeners be detached after the activity's fields are
    // cleared.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
  }
}
