/*
 * Looks up the toolbar, RecyclerView and StatusLayout for ResponsibleAreaActivity under a root
 * view, and nulls them again in unbind. No click listeners are attached, so unbind only has to
 * clear fields.
 */
package com.altador.module_mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class ResponsibleAreaActivity_ViewBinding implements Unbinder {
  private ResponsibleAreaActivity target;

  public ResponsibleAreaActivity_ViewBinding(ResponsibleAreaActivity target) {
    // With only the activity given, the decor view serves as the root, so the ids are found
    // anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public ResponsibleAreaActivity_ViewBinding(ResponsibleAreaActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvResponsibleArea = Utils.findRequiredViewAsType(source, R.id.rv_responsible_area, "field 'rvResponsibleArea'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    ResponsibleAreaActivity target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.rvResponsibleArea = null;
    target.statusLayout = null;
  }
}
