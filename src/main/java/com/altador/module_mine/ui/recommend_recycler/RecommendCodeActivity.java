/*
 * Builds the user's referral page from the user info cached in HawkUtils. It loads the avatar,
 * falling back to a bundled icon, shows the user name, and draws a 200 by 200 QR code. The code
 * encodes a signup link that carries the user's id. Nothing is fetched from the server.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.ZxingUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.RoundAngleImageView;

/**
 * Function:推荐二维码页
 *
 */
public class RecommendCodeActivity extends BaseActivity {

    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.iv_qr_code)
    RoundAngleImageView ivQrCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_recommend_code;
    }

    @Override
    public void initView() {
        Glide.with(mContext).load(HawkUtils.getUserInfo().getAvatar()).error(R.mipmap.icon_photo).into(ivPhoto);
        tvName.setText(HawkUtils.getUserInfo().getUserName());

        // The item parameter is the user id followed by "-2", so a user id of 58 gives
        // "item=58-2".
        String recommendUrl = "https://test.recycler.example/h5/test/recruitRecycler/recycleUserAdd.html?item=" + HawkUtils.getUserInfo().getId()+"-2";
        // The bitmap is rendered at 200 by 200 pixels and shown as is in the image view.
        Bitmap qrCodeBitmap = ZxingUtils.encodeAsQrCode(recommendUrl, 200, 200);
        ivQrCode.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void apiRequest() {

    }
}
