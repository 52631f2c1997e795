/*
 * Shows a centered, full-screen-width reward dialog with two reward rows and a close icon. The
 * constructor takes no reward data. It inflates the layout and keeps references to the row views,
 * and only the close icon is wired, to dismiss.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.android.R;
import com.library.android.utils.DimenUtils;

/**
 * 获得奖励弹窗
 */
public class GetRewardsDialog extends Dialog {
    private Context mContext;
    private LinearLayout llReward1;
    private ImageView ivReward1;
    private TextView tvReward1;
    private TextView tvHint1;
    private LinearLayout llReward2;
    private ImageView ivReward2;
    private TextView tvReward2;
    private TextView tvHint2;
    private ImageView ivClose;

    /**
     * Only a context is taken, so no reward data enters through the constructor.
     */
    public GetRewardsDialog(Context context) {
        super(context);
        this.mContext = context;
        // requestFeature must come before setContentView below, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_get_rewards, null);
        int mWidth = DimenUtils.getScreenWidth(mContext);
        // -1 is MATCH_PARENT, so the dialog spans the screen width and fills the height.
        this.setContentView(view, new ViewGroup.LayoutParams(mWidth, -1));
        initView(view);
    }

    /**
     * The row views are only looked up, never changed here. What they display is exactly what the
     * inflated layout defines.
     */
    private void initView(View view) {
        llReward1 = (LinearLayout) view.findViewById(com.altador.common_resources.R.id.ll_reward1);
        ivReward1 = (ImageView) view.findViewById(com.altador.common_resources.R.id.iv_reward1);
        tvReward1 = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_reward1);
        tvHint1 = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_hint1);
        llReward2 = (LinearLayout) view.findViewById(com.altador.common_resources.R.id.ll_reward2);
        ivReward2 = (ImageView) view.findViewById(com.altador.common_resources.R.id.iv_reward2);
        tvReward2 = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_reward2);
        tvHint2 = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_hint2);
        ivClose = (ImageView) view.findViewById(com.altador.common_resources.R.id.iv_close);
        // Close is the only wired control, and it just dismisses without notifying anyone.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRewardsDialog.this.dismiss();
            }
        });
    }
}
