/*
 * Shows a centered, full-screen-width dialog that renders the given content string in a WebView
 * through HtmlExecutor, with a single button that closes it. The window is set up inside the
 * constructor, and the views are wired once afterward.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.library.android.R;
import com.library.android.utils.DimenUtils;
import com.library.android.widget.html.HtmlExecutor;

public class CouponRulesDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle;
    private WebView tvContent;
    private Button btnClose;
    private String mContent;


    public CouponRulesDialog(Context context, String content) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        // Window features must be requested before setContentView adds the inflated layout.
        // Otherwise Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_coupon_rules, null);
        int mWidth = DimenUtils.getScreenWidth(mContext);
        // -1 is MATCH_PARENT, so the dialog spans the screen width and fills the height.
        this.setContentView(view, new ViewGroup.LayoutParams(mWidth, -1));
        initView(view);
    }


    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(com.altador.common_resources.R.id.tv_title);
        tvContent = (WebView) view.findViewById(com.altador.common_resources.R.id.web_content);
        btnClose = (Button) view.findViewById(com.altador.common_resources.R.id.btn_close);
        // The raw content string goes unchanged to HtmlExecutor.showHtml together with the
        // WebView. How the text is turned into markup is decided there.
        HtmlExecutor.showHtml(mContent, tvContent);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog. No callback tells the caller that the rules
                // were viewed.
                CouponRulesDialog.this.dismiss();
            }
        });
    }
}
