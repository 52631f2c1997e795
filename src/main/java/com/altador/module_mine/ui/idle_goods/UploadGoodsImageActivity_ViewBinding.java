/*
 * Finds the activity's views by id and stores them in its fields, and sends clicks on the image,
 * delete icon and release button to target.onClick through DebouncingOnClickListener. unbind
 * clears the fields and removes those listeners.
 */
package com.altador.module_mine.ui.idle_goods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.RoundAngleImageView;

public class UploadGoodsImageActivity_ViewBinding implements Unbinder {
  private UploadGoodsImageActivity target;

  private View ivImgView;
  private View ivDeleteView;
  private View btnReleaseView;

  @UiThread
  public UploadGoodsImageActivity_ViewBinding(UploadGoodsImageActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadGoodsImageActivity_ViewBinding(final UploadGoodsImageActivity target, View source) {
    this.target = target;

    target.rvUploadImage = Utils.findRequiredViewAsType(source, R.id.rv_upload_image, "field 'rvUploadImage'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    View view;
    // Views with click handlers are also kept in fields, so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", RoundAngleImageView.class);
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadGoodsImageActivity target = this.target;
    // Unbinding works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled before the click listeners are removed.
    target.rvUploadImage = null;
    target.tvCount = null;
    target.ivImg = null;
    target.ivDelete = null;
    target.btnRelease = null;

    ivImgView.setOnClickListener(null);
    ivImgView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
