/*
 * Fetches a QR code from MineApi, shows it with Glide, and lets the user save it by long-pressing
 * the image. apiRequest marks the fragment as loaded and starts the request. A long press asks for
 * storage read and write permission with request code 1023. When that permission is granted,
 * permissionSuccess draws the whole ll_content layout, not only the image, into a bitmap and saves
 * it. If no bitmap can be made, a toast is shown instead.
 */
package com.altador.module_mine.ui.extension_centre;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ImageUtils;

public class QrCodeFragment extends BaseFragment {

    @BindView(R2.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;

    public static QrCodeFragment newInstance() {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_qr_code;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void apiRequest() {
        // The flag is set before the request goes out, so the fragment counts as loaded even if
        // the call then fails.
        mHasLoadedOnce = true;
        qrcode();
    }

    @Override
    public void initListener() {
        super.initListener();
        //长按保存二维码
        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                requestPermission(1023,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only the request code used by the long-press handler leads to a save, and other codes go
        // only to the base class.
        if (requestCode==1023){
            // The saved picture is whatever ll_content draws at this moment, including any views
            // around the QR code.
            Bitmap bitmap = ImageUtils.getCacheBitmapFromView(llContent);
            if (bitmap==null){
                toast("保存失败，请稍后重试~");
            }else {
                ImageUtils.saveBitmapToSdCard(mContext, bitmap, "IMAGE_" + CommonUtils.getNowDate());
            }
        }
    }

    private void qrcode() {
        Http.http.createApi(MineApi.class)
                .qrcode()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // data is passed untyped to Glide, which works out how to load whatever
                        // model the server returned.
                        Glide.with(mContext).load(data).into(ivQrCode);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        QrCodeFragment.this.showError(errorCode,errorMessage);
                    }
                });

    }
}
