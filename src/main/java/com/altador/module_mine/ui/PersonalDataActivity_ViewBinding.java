/*
 * Connects PersonalDataActivity's view fields and its name-row click handler to views found under
 * a root view, and undoes this in unbind. Each required lookup fails if the id is absent. The
 * clicked view is kept in llUpdateNameView so that unbind can detach its listener.
 */
package com.altador.module_mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.CircleImageView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  private View llUpdateNameView;

  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_name, "field 'llUpdateName' and method 'onClick'");
    target.llUpdateName = Utils.castView(view, R.id.ll_update_name, "field 'llUpdateName'", LinearLayout.class);
    llUpdateNameView = view;
    // The DebouncingOnClickListener forwards to target.onClick(), which runs the fast-double-click
    // check and starts the edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.ivPhoto = null;
    target.tvNickname = null;
    target.llUpdateName = null;

    llUpdateNameView.setOnClickListener(null);
    llUpdateNameView = null;
  }
}
