/*
 * Looks up HistoricalFeedbackActivity's date label, month selector, list, refresh layout and
 * status layout by id, and sends clicks on the month selector to the activity's no-argument
 * onClick. unbind nulls those fields and detaches the listener. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is set. A layout missing
 * any of these ids fails during binding.
 */
package com.altador.module_mine.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Provides unbinding capabilities for <code>HistoricalFeedbackActivity</code>.
 */
public class HistoricalFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it, and a second unbind throws IllegalStateException.
   */
  private HistoricalFeedbackActivity target;

  private View llSelectDateView;

  public HistoricalFeedbackActivity_ViewBinding(HistoricalFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoricalFeedbackActivity_ViewBinding(final HistoricalFeedbackActivity target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    View view;
    // Looked up once as a View, so the same instance is cast into llSelectDate, given the
    // debounced listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_select_date, "field 'llSelectDate' and method 'onClick'");
    target.llSelectDate = Utils.castView(view, R.id.ll_select_date, "field 'llSelectDate'", LinearLayout.class);
    llSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rvFeedback'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    HistoricalFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.llSelectDate = null;
    target.rvFeedback = null;
    target.refreshLayout = null;
    target.statusLayout = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    llSelectDateView.setOnClickListener(null);
    llSelectDateView = null;
  }
}
