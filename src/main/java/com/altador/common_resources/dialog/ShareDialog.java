/*
 * Bottom-sheet share dialog with an optional preview image, two share targets that can each be
 * tapped by icon or by label, and a cancel entry. The constructor configures the window and
 * content, and initView loads the preview and points all five views at the dialog's own onClick.
 * onClick first checks, for every view except cancel, that the WeChat package is installed, and
 * only after that routes the tap to OnShareListener. Every path through onClick ends by
 * dismissing.
 */
package com.altador.common_resources.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.library.android.R;
import com.library.android.utils.DimenUtils;
import com.library.android.utils.ToolUtil;

/**
 * 分享弹出框
 **/
public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnShareListener mOnShareListener;
    /**
     * May be null or empty, in which case no image is loaded and the preview view keeps the
     * visibility set in the layout.
     */
    private String mImageUrl;

    private ImageView ivShareImage, ivWechatFriends, ivWechatMoments;
    private TextView tvWechatFriends, tvWechatMoments, tvCancel;

    public ShareDialog(Context context, String imageUrl, OnShareListener onShareListener) {
        super(context);

        mContext = context;
        mOnShareListener = onShareListener;
        mImageUrl = imageUrl;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = this.getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_share, null);
        int width = DimenUtils.getScreenWidth(mContext);
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        initView();
    }

    private void initView() {
        ivShareImage = findViewById(com.altador.common_resources.R.id.iv_share_image);
        ivWechatFriends = findViewById(com.altador.common_resources.R.id.iv_wechat_friends);
        tvWechatFriends = findViewById(com.altador.common_resources.R.id.tv_wechat_friends);
        ivWechatMoments = findViewById(com.altador.common_resources.R.id.iv_wechat_moments);
        tvWechatMoments = findViewById(com.altador.common_resources.R.id.tv_wechat_moments);
        tvCancel = findViewById(com.altador.common_resources.R.id.tv_cancel);

        if (!TextUtils.isEmpty(mImageUrl)) {
            ivShareImage.setVisibility(View.VISIBLE);
            // Glide loads the image into the view without holding up construction of the dialog.
            Glide.with(mContext).load(mImageUrl).into(ivShareImage);
        }
        // The icon and the label of the same target get the same handler, so tapping either gives
        // the same result.
        ivWechatFriends.setOnClickListener(this);
        tvWechatFriends.setOnClickListener(this);
        ivWechatMoments.setOnClickListener(this);
        tvWechatMoments.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves all five views, so the branch is chosen by view id.
        int id = view.getId();
        // The WeChat install check runs for every click except cancel. A share click shows the
        // toast and closes when WeChat is missing.
        if (id != com.altador.common_resources.R.id.tv_cancel && !ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
            Toast.makeText(mContext, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        // Reached only after the install check has passed, so the share listener is called only
        // when the package is present.
        if (id == com.altador.common_resources.R.id.iv_wechat_friends || id == com.altador.common_resources.R.id.tv_wechat_friends) {
            mOnShareListener.onShareFriends();
            dismiss();
        } else if (id == com.altador.common_resources.R.id.iv_wechat_moments || id == com.altador.common_resources.R.id.tv_wechat_moments) {
            mOnShareListener.onShareMoments();
            dismiss();
        } else if (id == com.altador.common_resources.R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Implemented by the caller to perform the share; the dialog has already checked for the
     * package and closes itself right after each call.
     */
    public interface OnShareListener {
        void onShareFriends();

        void onShareMoments();
    }
}
