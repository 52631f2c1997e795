/*
 * Shows a centered, screen-wide dialog with an item's title, image and description, plus a hint
 * and a percentage bar when progress applies. The constructor stores every input, configures the
 * window and then builds the view, so all content is fixed at construction. Tapping unlock calls
 * the supplied listener and closes the dialog, while the close icon only closes it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.android.R;
import com.library.android.utils.DimenUtils;
import com.library.android.utils.ToolUtil;

// 解锁条件
public class UnlockingConditionsDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private final String mName;
    private final String mUrl;
    private final String mDescribes;
    /**
     * Together with mConditions, used only to decide whether the progress section is skipped.
     */
    private final int mClassify;
    /**
     * Current and required amounts, kept as numeric text and handed to ToolUtil's string
     * arithmetic in getProgress.
     */
    private final String mProgress;
    private final String mRequires;
    private final int mConditions;
    private OnToUnlockListener mToUnlockListener;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvHint;
    private LinearLayout llProgress;
    private ProgressBar progressbar;
    private TextView tvProgress;
    private Button btnUnlock;
    private ImageView ivClose;


    public UnlockingConditionsDialog(Context context, String name, String url, String describes, int classify, String progress, String requires, int conditions, OnToUnlockListener mToUnlockListener) {
        super(context);
        this.mContext = context;
        this.mName = name;
        this.mUrl = url;
        this.mDescribes = describes;
        this.mClassify = classify;
        this.mProgress = progress;
        this.mRequires = requires;
        this.mConditions = conditions;
        this.mToUnlockListener = mToUnlockListener;
        // Window features must be requested before content is set, so this has to run before
        // setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));// 透明背景
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);// 添加动画
        View view = getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_unlocking_conditions, null);
        // 获取屏幕宽度
        int width = DimenUtils.getScreenWidth(mContext);
        // Width is the full screen width and height matches the parent, replacing the size the
        // layout root declares.
        super.setContentView(view, new ViewGroup.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        initView(view);
    }

    private void initView(View view) {
        ivImage = view.findViewById(com.altador.common_resources.R.id.iv_image);
        tvTitle = view.findViewById(com.altador.common_resources.R.id.tv_title);
        tvContent = view.findViewById(com.altador.common_resources.R.id.tv_content);
        tvHint = view.findViewById(com.altador.common_resources.R.id.tv_hint);
        llProgress = view.findViewById(com.altador.common_resources.R.id.ll_progress);
        progressbar = view.findViewById(com.altador.common_resources.R.id.progressbar);
        tvProgress = view.findViewById(com.altador.common_resources.R.id.tv_progress);
        btnUnlock = view.findViewById(com.altador.common_resources.R.id.btn_unlock);
        ivClose = view.findViewById(com.altador.common_resources.R.id.iv_close);

        btnUnlock.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        tvTitle.setText(mName);
        Glide.with(mContext)
                .load(mUrl)
                .into(ivImage);
        tvContent.setText(mDescribes);
        // With no progress and no requirement, the hint and progress row are left as the layout
        // declares them.
        if (TextUtils.isEmpty(mProgress) && TextUtils.isEmpty(mRequires)) {
            return;
        }
        // Classify 2 or conditions 7 also skips the progress section, even when values are
        // present.
        if (mClassify == 2 || mConditions == 7) {
            return;
        }
        tvHint.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.VISIBLE);
        // getProgress runs twice, once for the bar, which clamps to its range, and once for the
        // label, which shows the raw value.
        progressbar.setProgress(getProgress());
        tvProgress.setText(getProgress() + "%");
    }

    /**
     * Returns 0 unless compareSize(mProgress, "0") returns 1. Otherwise it divides progress by
     * requires, multiplies by 100 and truncates. If the division yields "0.6667", the product
     * 66.67 becomes 66.
     */
    private int getProgress() {
        if (ToolUtil.compareSize(mProgress, "0") != 1) {
            return 0;
        } else {
            String divide = ToolUtil.twoStringDivide(mProgress, mRequires);
            String multiply = ToolUtil.twoStringMultiply(divide, "100");
            // Float.parseFloat throws NumberFormatException when the product is not numeric text.
            return (int) Float.parseFloat(multiply);
        }
    }


    @Override
    public void onClick(View v) {
        // Unlock notifies the listener first and then dismisses. Close dismisses without
        // notifying.
        if (v.getId() == com.altador.common_resources.R.id.btn_unlock) {
            mToUnlockListener.onUnlock();
            dismiss();
        } else if (v.getId() == com.altador.common_resources.R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Caller-supplied callback, run when the unlock button is tapped.
     */
    public interface OnToUnlockListener {
        void onUnlock();
    }


}
