/*
 * Announces an earned medal described by a MedalListDto, showing its name and image with a close
 * icon and a share button. onClick dismisses on close. On share, it checks that the WeChat package
 * is installed, passes the medal's share picture to OnShareMedalListener, and then dismisses.
 */
package com.altador.common_resources.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.altador.common_resources.dto.MedalListDto;
import com.library.android.R;
import com.library.android.utils.DimenUtils;
import com.library.android.utils.ToolUtil;

/**
 * 获得勋章
 */
public class GetMedalDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private ImageView ivClose;
    private ImageView ivImage;
    private TextView tvMediaName;
    private Button btnShare;
    /**
     * Read in initView and again on share, so it must stay non-null for the dialog's lifetime.
     */
    private MedalListDto mMedalListDto;
    private OnShareMedalListener mOnShareMedalListener;

    public GetMedalDialog(Context context, MedalListDto medalListDto, OnShareMedalListener listener) {
        super(context);
        this.mContext = context;
        this.mMedalListDto = medalListDto;
        this.mOnShareMedalListener = listener;
        // Window features must be requested before setContentView, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_get_medal, null);
        int mWidth = DimenUtils.getScreenWidth(mContext);
        // -1 is MATCH_PARENT, so the dialog takes the screen width and the full height.
        this.setContentView(view, new ViewGroup.LayoutParams(mWidth, -1));
        initView(view);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(com.altador.common_resources.R.id.tv_title);
        ivClose = (ImageView) view.findViewById(com.altador.common_resources.R.id.iv_close);
        ivImage = (ImageView) view.findViewById(com.altador.common_resources.R.id.iv_image);
        tvMediaName = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_media_name);
        btnShare = (Button) view.findViewById(com.altador.common_resources.R.id.btn_share);
        ivClose.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // Only isRead equal to 1 shows the title. Any other value hides it.
        tvTitle.setVisibility(mMedalListDto.getIsRead() == 1 ? View.VISIBLE : View.GONE);
        tvMediaName.setText(mMedalListDto.getName());
        // Glide loads the normal picture asynchronously into ivImage, using the dialog's context.
        Glide.with(mContext).load(mMedalListDto.getPicNormal()).into(ivImage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.altador.common_resources.R.id.iv_close) {
            this.dismiss();
        } else if (v.getId() == com.altador.common_resources.R.id.btn_share) {
            // With the WeChat package missing, a toast appears and the method returns before the
            // listener or dismiss. The dialog stays open.
            if (!ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                Toast.makeText(mContext, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the share picture, not the normal one shown in ivImage. A null listener
            // throws NullPointerException here.
            mOnShareMedalListener.onShare(mMedalListDto.getPicShare());
            this.dismiss();
        }

    }

    public interface OnShareMedalListener {
        /**
         * 分享
         */
        void onShare(String picShare);


    }


}
