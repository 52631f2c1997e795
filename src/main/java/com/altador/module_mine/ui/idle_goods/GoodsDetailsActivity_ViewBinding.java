/*
 * Binds GoodsDetailsActivity's seventeen view fields from a root view and sends taps on the five
 * action buttons to the activity's onClick. It passes the tapped view so the handler can switch on
 * its id. The one-argument constructor uses the window's decor view, so the content layout must be
 * set first. Every lookup is required, so an id missing from that layout fails at bind time.
 * unbind clears the fields and detaches the listeners, and a second call throws because target is
 * already null.
 */
package com.altador.module_mine.ui.idle_goods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  private GoodsDetailsActivity target;

  /**
   * Each button is also kept here so unbind can reach it after clearing the matching activity
   * field. In declaration order these hold the delete, edit, up, down and topping buttons.
   */
  private View view3874;

  private View view3878;

  private View view3908;

  private View view3877;

  private View view3906;

  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", RelativeLayout.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rvGoodsImage = Utils.findRequiredViewAsType(source, R.id.rv_goods_image, "field 'rvGoodsImage'", RecyclerView.class);
    // The view is looked up once and then cast, because it serves both as the Button field and as
    // the click source. A wrong widget type is reported with the field name.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view3874 = view;
    // The debouncing listener suppresses rapid repeated clicks; the activity's own fast-click
    // check is a second guard on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    view3878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClick'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", Button.class);
    view3908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_topping, "field 'btnTopping' and method 'onClick'");
    target.btnTopping = Utils.castView(view, R.id.btn_topping, "field 'btnTopping'", Button.class);
    view3906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onClick'");
    target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", Button.class);
    view3877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvRejectReason = null;
    target.llStatus = null;
    target.tvGoodsTitle = null;
    target.tvCreateTime = null;
    target.tvPrice = null;
    target.ivStatus = null;
    target.tvDesc = null;
    target.rvGoodsImage = null;
    target.btnDelete = null;
    target.btnEdit = null;
    target.btnUp = null;
    target.btnTopping = null;
    target.btnDown = null;
    target.statusLayout = null;

    // Removing each listener drops the anonymous class's reference to the captured target, after
    // the fields above have been nulled.
    view3874.setOnClickListener(null);
    view3874 = null;
    view3878.setOnClickListener(null);
    view3878 = null;
    view3908.setOnClickListener(null);
    view3908 = null;
    view3906.setOnClickListener(null);
    view3906 = null;
    view3877.setOnClickListener(null);
    view3877 = null;
  }
}
