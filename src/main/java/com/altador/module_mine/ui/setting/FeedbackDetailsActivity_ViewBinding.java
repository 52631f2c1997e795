/*
 * Looks up FeedbackDetailsActivity's view fields by id under a root view and routes clicks on the
 * submit and solve buttons to its onClick(View). unbind reverses all of this. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. Every
 * lookup is required, so a layout missing any of these ids fails during binding rather than later.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

/**
 * Provides unbinding capabilities for <code>FeedbackDetailsActivity</code>.
 */
public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it, and a second unbind throws IllegalStateException.
   */
  private FeedbackDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view instance.
   */
  private View btnSubmitView;
  private View btnSolveView;

  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDetailsActivity_ViewBinding(final FeedbackDetailsActivity target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvFeedbackImage = Utils.findRequiredViewAsType(source, R.id.rv_feedback_image, "field 'rvFeedbackImage'", RecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    View view;
    // Looked up once as a plain View, so that one instance is cast into the field, given the
    // listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to onClick,
    // which then tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Uses the same onClick as the submit button; the activity checks view.getId() to decide
    // between replying and solving.
    view = Utils.findRequiredView(source, R.id.btn_solve, "field 'btnSolve' and method 'onClick'");
    target.btnSolve = Utils.castView(view, R.id.btn_solve, "field 'btnSolve'", Button.class);
    btnSolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled button views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvDate = null;
    target.tvContent = null;
    target.rvFeedbackImage = null;
    target.viewLine = null;
    target.rvReply = null;
    target.etInput = null;
    target.btnSubmit = null;
    target.btnSolve = null;
    target.statusLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnSolveView.setOnClickListener(null);
    btnSolveView = null;
  }
}
