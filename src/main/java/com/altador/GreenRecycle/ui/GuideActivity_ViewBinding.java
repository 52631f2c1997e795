/*
 * Fills GuideActivity's seven annotated view fields from the layout and wires both buttons to its
 * onClick(View). Each button passes the tapped view, so the activity can tell them apart by id.
 * The lookups throw through Utils when a view is missing or has the wrong type. unbind clears the
 * fields and removes both listeners, and a second call throws.
 */
package com.altador.GreenRecycle.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * One stored reference per button, used only so that unbind can remove its listener.
   */
  private View view7f0900a4;

  private View view7f090095;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // The search starts at the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_jump, "field 'btnJump' and method 'onClick'");
    target.btnJump = Utils.castView(view, R.id.btn_jump, "field 'btnJump'", Button.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so that the activity's switch on getId can match btn_jump.
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same forwarding as for btn_jump; the view id is what lets onClick tell confirm from
        // skip.
        target.onClick(p0);
      }
    });
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", ImageView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", ImageView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", ImageView.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Reading and clearing target first means an unbind that is repeated fails at once instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnJump = null;
    target.viewPager = null;
    target.btnConfirm = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.llCircle = null;

    // Uses the stored references because the target's button fields are already null at this
    // point.
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
