/*
 * Connects the activity's view fields to views in its layout and sends clicks on the search and
 * bind buttons to the activity's onClick. unbind reverses all of this. Each required lookup throws
 * if its id is missing or has the wrong type, so a layout change surfaces as soon as binding runs.
 * The single-argument constructor searches from the window's decor view, so the content view must
 * already be set.
 */
package com.altador.module_mine.ui.recycler_cultivate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BindCultivateActivity_ViewBinding implements Unbinder {
  private BindCultivateActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners after the fields are
   * cleared.
   */
  private View viewBtnSearch;

  private View viewBtnBind;

  public BindCultivateActivity_ViewBinding(BindCultivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCultivateActivity_ViewBinding(final BindCultivateActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    // This listener ignores a click that comes too soon after another, so a double tap does not
    // start two searches or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    BindCultivateActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btnSearch = null;
    target.llSearch = null;
    target.rvRecycler = null;
    target.btnBind = null;
    target.refreshLayout = null;
    target.statusLayout = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity through
    // the listener objects.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
  }
}
