/*
 * Binds the release form's three text inputs, category and range texts, next button and status
 * layout from a root view. The category text, range text and next button also get debouncing
 * listeners that forward to the activity's onClick, which branches on view id. Those three views
 * are kept in fields so that unbind can detach their listeners after the activity's fields are
 * nulled.
 */
package com.altador.module_mine.ui.idle_goods;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.ClearEditText;
import com.library.android.widget.StatusLayout;

public class ReleaseIdleActivity_ViewBinding implements Unbinder {
  private ReleaseIdleActivity target;

  private View tvSelectCategoryView;

  private View tvSelectRangeView;

  private View btnNextView;

  @UiThread
  public ReleaseIdleActivity_ViewBinding(ReleaseIdleActivity target) {
    // Binding the activity itself uses its window's decor view, so all seven ids must be found in
    // that window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseIdleActivity_ViewBinding(final ReleaseIdleActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    View view;
    // Found as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_select_category, "field 'tvSelectCategory' and method 'onClick'");
    target.tvSelectCategory = Utils.castView(view, R.id.tv_select_category, "field 'tvSelectCategory'", TextView.class);
    tvSelectCategoryView = view;
    // The listener captures target, keeping the activity reachable from the view until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_range, "field 'tvSelectRange' and method 'onClick'");
    target.tvSelectRange = Utils.castView(view, R.id.tv_select_range, "field 'tvSelectRange'", TextView.class);
    tvSelectRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The status layout is required in the layout in both modes, even though only edit mode adds
    // it as a status view in initView.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseIdleActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etRemark = null;
    target.etPrice = null;
    target.tvSelectCategory = null;
    target.tvSelectRange = null;
    target.btnNext = null;
    target.statusLayout = null;

    // Clearing each listener drops its captured activity reference; the kept view fields are used
    // only here.
    tvSelectCategoryView.setOnClickListener(null);
    tvSelectCategoryView = null;
    tvSelectRangeView.setOnClickListener(null);
    tvSelectRangeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
