/*
 * Shows a centered, full-screen-width prompt with one message and one submit button. Both texts
 * default to fixed certification wording, and the four-argument constructor can replace them.
 * Pressing the button first calls the caller's OnListener and then closes the dialog.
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
import android.widget.TextView;

import com.library.android.R;
import com.library.android.utils.DimenUtils;

/**
 * 提交认证申请弹窗
 */
public class CertificationTipsDialog extends Dialog  {
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvHint;
    private Button btnSubmit;
    /**
     * Default message and button label, used as they stand by the two-argument constructor.
     */
    private String mContent = "由于回收员认证需提交认证申请，请提交~";
    private String mSubmitText = "提交认证申请";
    private OnListener mListener;


    public CertificationTipsDialog(Context context, OnListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        initView();
    }

    /**
     * Replaces both default texts before initView runs, so the new texts are what appear on
     * screen.
     */
    public CertificationTipsDialog(Context context, String submitText, String content, OnListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mContent = content;
        this.mSubmitText = submitText;
        initView();
    }

    /**
     * requestFeature must run before setContentView, or Android throws because content has already
     * been added. The order of the window calls below is therefore fixed.
     */
    private void initView() {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_certification_tips, null);
        int mWidth = DimenUtils.getScreenWidth(mContext);
        // The width is the screen width in pixels, and -1 is MATCH_PARENT for the height.
        this.setContentView(view, new ViewGroup.LayoutParams(mWidth, -1));
        tvTitle = (TextView) this.findViewById(com.altador.common_resources.R.id.tv_title);
        tvContent = (TextView) this.findViewById(com.altador.common_resources.R.id.tv_content);
        tvHint = (TextView) this.findViewById(com.altador.common_resources.R.id.tv_hint);
        btnSubmit = (Button) this.findViewById(com.altador.common_resources.R.id.btn_submit);

        tvContent.setText(mContent);
        btnSubmit.setText(mSubmitText);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and it must not be null: a null listener
                // throws NullPointerException here and the dialog stays open.
                mListener.onResult();
                CertificationTipsDialog.this.dismiss();
            }
        });
    }


    public interface OnListener {
        /**
         * 点击
         */
        void onResult();
    }
}
