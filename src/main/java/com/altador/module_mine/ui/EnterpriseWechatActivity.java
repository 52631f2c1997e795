/*
 * Shows a QR code image and saves it to device storage when the user long-presses it. The long
 * press asks for storage read and write permissions. The save runs only when the base class
 * reports those permissions granted through permissionSuccess with the same request code.
 */
package com.altador.module_mine.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.utils.ImageUtils;
import com.library.android.widget.Toolbar;

public class EnterpriseWechatActivity extends BaseActivity {

  @BindView(R2.id.toolbar)
  Toolbar toolbar;
  @BindView(R2.id.iv_qr_code)
  ImageView ivQrCode;
  @BindView(R2.id.tv_hint)
  TextView tvHint;
  @BindView(R2.id.ll_content)
  LinearLayout llContent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int bindLayout() {
    return R.layout.mine_activity_enterprise_wechat;
  }

  @Override
  public void initView() {
    ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        requestPermission(1023,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returning false leaves the long press unconsumed, so the view still handles the touch as
        // it would otherwise.
        return false;
      }
    });
  }

  @Override
  public void permissionSuccess(int requestCode) {
    super.permissionSuccess(requestCode);
    if (requestCode == 1023) {
      // The saved image is the bundled resource, not the ImageView's current content. A null
      // result means decoding failed, so nothing is saved.
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_ljn_wechat);
      if (bitmap == null) {
        toast("保存失败，请稍后重试~");
        return;
      }
      ImageUtils.saveBitmapToSdCard(mContext, bitmap, "IMAGE_" + CommonUtils.getNowDate());
      setResult(RESULT_OK);
    }
  }

  @Override
  public void apiRequest() {

  }
}
