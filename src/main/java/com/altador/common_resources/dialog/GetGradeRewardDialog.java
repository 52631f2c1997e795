/*
 * Shows a centered, full-screen-width dialog for a grade reward taken from a GetCouponsDto. The
 * reward is labelled as name*count, with a use button and a close icon. onClick routes use to the
 * caller's OnUseCouponListener and close to dismiss.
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

import com.altador.common_resources.dto.GetCouponsDto;
import com.library.android.R;
import com.library.android.utils.DimenUtils;

/**
 * 获得等级奖励弹窗
 */
public class GetGradeRewardDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private ImageView ivReward;
    private TextView tvRewardName;
    private Button btnUse;
    private ImageView ivClose;
    /**
     * Read once in initView, so it must be non-null when the dialog is built.
     */
    private GetCouponsDto mData;
    private OnUseCouponListener mOnUseCouponListener;

    public GetGradeRewardDialog(Context context, GetCouponsDto data, OnUseCouponListener onUseCouponListener) {
        super(context);
        this.mContext = context;
        this.mData = data;
        this.mOnUseCouponListener = onUseCouponListener;
        // The feature request has to precede setContentView below, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_get_grade_rewards, null);
        int mWidth = DimenUtils.getScreenWidth(mContext);
        this.setContentView(view, new ViewGroup.LayoutParams(mWidth, -1));
        initView(view);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_title);
        ivReward = (ImageView) view.findViewById(com.altador.common_resources.R.id.iv_reward);
        tvRewardName = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_reward_name);
        btnUse = (Button) view.findViewById(com.altador.common_resources.R.id.btn_use);
        ivClose = (ImageView) view.findViewById(com.altador.common_resources.R.id.iv_close);
        // The label joins name, an asterisk and the count through string concatenation. For
        // example, name Coupon and num 3 give Coupon*3. A null name prints as null.
        tvRewardName.setText(mData.getName() + "*" + mData.getNum());
        btnUse.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.altador.common_resources.R.id.btn_use) {
            // Use calls the listener but does not dismiss. The dialog stays up until the listener
            // closes it or the user presses the close icon.
            mOnUseCouponListener.onUseCoupon();

        } else if (v.getId() == com.altador.common_resources.R.id.iv_close) {
            // Close only dismisses. The listener is not told.
            this.dismiss();

        }
    }

    public interface OnUseCouponListener {
        /**
         * 使用优惠券
         */
        void onUseCoupon();
    }
}
