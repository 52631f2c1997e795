/*
 * Looks up the five views MyMedalActivity uses by id, stores them in its fields, and releases them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor searches any given root. unbind nulls each field and the stored target,
 * so calling it a second time throws.
 */
package com.altador.module_mine.ui.growth;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;

public class MyMedalActivity_ViewBinding implements Unbinder {
  private MyMedalActivity target;

  @UiThread
  public MyMedalActivity_ViewBinding(MyMedalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedalActivity_ViewBinding(MyMedalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field when the id is missing or
    // the view has another type.
    target.llHonor = Utils.findRequiredViewAsType(source, R.id.ll_honor, "field 'llHonor'", LinearLayout.class);
    target.rvHonor = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'rvHonor'", RecyclerView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    MyMedalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHonor = null;
    target.rvHonor = null;
    target.llTask = null;
    target.rvTask = null;
    target.statusLayout = null;
  }
}
