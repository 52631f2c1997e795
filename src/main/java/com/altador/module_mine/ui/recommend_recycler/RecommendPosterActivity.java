/*
 * Shows a referral poster and saves a bundled image to storage when the poster is long-pressed.
 * The long press only asks for the storage permissions under request code 1023. The save happens
 * in permissionSuccess, once the base activity reports that code as granted. A successful save
 * sets RESULT_OK for the caller; a failed decode only shows a toast.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.utils.ImageUtils;

/**
 * Function:推荐海报页
 *
 */
public class RecommendPosterActivity extends BaseActivity {

    @BindView(R2.id.iv_bg)
    ImageView ivBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_recommend_poster;
    }

    @Override
    public void initView() {
        ivBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false, so the long press is reported as not consumed.
                requestPermission(1023, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                return false;
            }
        });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only the code used in the long-press request leads to a save; other granted requests are
        // left to the base class.
        if (requestCode == 1023){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_ljn_wechat);
            // decodeResource returns null when the image cannot be decoded, and nothing is saved
            // in that case.
            if (bitmap == null) {
                toast("保存失败，请稍后重试~");
                return;
            }
            //保存到SD卡
            ImageUtils.saveBitmapToSdCard(mContext, bitmap, "IMAGE_" + CommonUtils.getNowDate());
            setResult(RESULT_OK);
        }
    }

    @Override
    public void apiRequest() {

    }
}
