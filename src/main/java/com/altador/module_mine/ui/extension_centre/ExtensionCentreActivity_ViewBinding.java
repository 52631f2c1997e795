/*
 * Butter Knife binding for ExtensionCentreActivity. It finds the tab strip and the pager in a view
 * tree and writes them into the activity's fields. unbind later sets those fields to null again.
 */
package com.altador.module_mine.ui.extension_centre;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.altador.module_mine.R;

public class ExtensionCentreActivity_ViewBinding implements Unbinder {
  private ExtensionCentreActivity target;

  public ExtensionCentreActivity_ViewBinding(ExtensionCentreActivity target) {
    // Uses the window's decor view as the root of the search, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExtensionCentreActivity_ViewBinding(ExtensionCentreActivity target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExtensionCentreActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.vpFragment = null;
  }
}
