/*
 * Announces an avatar decoration described by an AvatarBoxListDto. It shows the item's name and
 * image, and it adapts the use and share buttons to whether the item is already the current one.
 * Button presses reach onClick, which calls the caller's OnAvatarBoxSetListener with the item id
 * for use, or with the share picture for sharing, and then dismisses. Sharing first checks that
 * the WeChat package is installed.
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
import com.altador.common_resources.dto.AvatarBoxListDto;
import com.library.android.R;
import com.library.android.utils.DimenUtils;
import com.library.android.utils.ToolUtil;

/**
 * 获得头像挂件
 */
public class GetDecorateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private ImageView ivClose;
    private ImageView ivImage;
    private TextView tvMediaName;
    private Button btnUse;
    private Button btnShare;
    /**
     * The item is fixed at construction. initView and onClick both read it, so it must not be
     * null.
     */
    private final AvatarBoxListDto mAvatarBoxListDto;
    private OnAvatarBoxSetListener mOnAvatarBoxSetListener;

    public GetDecorateDialog(Context context, AvatarBoxListDto avatarBoxListDto, OnAvatarBoxSetListener listener) {
        super(context);
        this.mContext = context;
        this.mAvatarBoxListDto = avatarBoxListDto;
        this.mOnAvatarBoxSetListener = listener;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_get_decorate, null);
        int mWidth = DimenUtils.getScreenWidth(mContext);
        this.setContentView(view, new ViewGroup.LayoutParams(mWidth, -1));
        initView(view);
    }

    /**
     * The lookups go through the dialog rather than the view parameter. They succeed only because
     * setContentView has already run in the constructor.
     */
    private void initView(View view) {
        tvTitle = findViewById(com.altador.common_resources.R.id.tv_title);
        ivClose = (ImageView) findViewById(com.altador.common_resources.R.id.iv_close);
        ivImage = (ImageView) findViewById(com.altador.common_resources.R.id.iv_image);
        tvMediaName = (TextView) findViewById(com.altador.common_resources.R.id.tv_media_name);
        btnUse = (Button) findViewById(com.altador.common_resources.R.id.btn_use);
        btnShare = (Button) findViewById(com.altador.common_resources.R.id.btn_share);
        ivClose.setOnClickListener(this);
        btnUse.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // Only isRead equal to 1 shows the title. Any other value, such as 0, hides it.
        tvTitle.setVisibility(mAvatarBoxListDto.getIsRead() == 1 ? View.VISIBLE : View.GONE);
        tvMediaName.setText(mAvatarBoxListDto.getName());

        Glide.with(mContext).load(mAvatarBoxListDto.getPicNormal()).into(ivImage);
        // When isCurrent is 1, the use button is hidden and share gets white text on the filled
        // green shape. For any other value, use is shown and share gets green text on the white
        // outlined shape.
        btnUse.setVisibility(mAvatarBoxListDto.getIsCurrent() == 1 ? View.GONE : View.VISIBLE);
        btnShare.setTextColor(mAvatarBoxListDto.getIsCurrent() == 1 ? mContext.getResources().getColor(com.altador.common_resources.R.color.white) : mContext.getResources().getColor(com.altador.common_resources.R.color.color_05e685));
        btnShare.setBackgroundResource(mAvatarBoxListDto.getIsCurrent() == 1 ? com.altador.common_resources.R.drawable.shape_05e685_20dp : com.altador.common_resources.R.drawable.shape_ffffff_05e685_20dp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.altador.common_resources.R.id.iv_close) {
            this.dismiss();
        } else if (v.getId() == com.altador.common_resources.R.id.btn_use) {
            mOnAvatarBoxSetListener.onUseAvatarBox(mAvatarBoxListDto.getId());
            this.dismiss();
        } else if (v.getId() == com.altador.common_resources.R.id.btn_share) {
            // If the WeChat package is missing, a toast is shown and the method returns without
            // calling the listener. The dialog stays open.
            if (!ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
                Toast.makeText(mContext, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
                return;
            }
            mOnAvatarBoxSetListener.onShareAvatarBox(mAvatarBoxListDto.getPicShare());
            this.dismiss();
        }
    }

    /**
     * Both methods have empty defaults, so a caller can override only the action it cares about. A
     * press with no override still dismisses the dialog.
     */
    public interface OnAvatarBoxSetListener {
        /**
         * 使用
         */
        default void onUseAvatarBox(String id) {

        }

        /**
         * 分享
         */
        default void onShareAvatarBox(String picShare) {

        }

    }

    public OnAvatarBoxSetListener getOnAvatarBoxSetListener() {
        return mOnAvatarBoxSetListener;
    }

    /**
     * Replaces the listener used by later presses. Setting null makes the use and share buttons
     * throw NullPointerException.
     */
    public void setOnAvatarBoxSetListener(OnAvatarBoxSetListener onAvatarBoxSetListener) {
        this.mOnAvatarBoxSetListener = onAvatarBoxSetListener;
    }
}
