/*
 * Shows the official account QR code, and a long press on it saves a copy of the image to storage.
 * The long press only requests read and write storage permissions under request code 1023. The
 * save runs in permissionSuccess when the base activity reports that code as granted. The saved
 * image is decoded from a bundled drawable and is not read from the image view.
 */
package com.altador.module_mine.ui.growth;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.utils.ImageUtils;

/**
 * 官方公众号
 */
public class OfficialAccountActivity extends BaseActivity {

    @BindView(R2.id.iv_qr_code)
    ImageView ivQrCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_official_account;
    }

    @Override
    public void initView() {
        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                requestPermission(1023, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 1023) {
            // 获取图片的bitmap
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_official_account);
            if (bitmap == null) {
                toast("保存失败，请稍后重试~");
            } else {
                // The file name is "IMAGE_" followed by the current date string from CommonUtils.
                ImageUtils.saveBitmapToSdCard(mContext, bitmap, "IMAGE_" + CommonUtils.getNowDate());
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void apiRequest() {

    }
}
