/*
 * Modal consent dialog showing a fixed notice with two tappable document titles and agree/disagree
 * buttons, reporting each choice to an OnCloseListener. Callers set the title and button texts
 * through the chained setters before show(), because initView reads them only once, when onCreate
 * runs. The body text is built in initView from colored spans plus two ClickableSpans, each tied
 * to a listener callback. The dialog never dismisses itself; the listener receives the Dialog and
 * must close it.
 */
package com.altador.GreenRecycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.altador.GreenRecycle.R;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String content;//显示的内容
    private String title;//title
    private String positiveName;//确定按钮的文本
    private TextView titleTxt;//title
    private TextView titleEm;
    private TextView submitTxt;//确定按钮
    private TextView cancelTxt;//取消按钮
    private TextView contentTxt;//内容
    /**
     * Set only by the three-argument constructor; with any other constructor it stays null, and
     * taps on the buttons or links do nothing.
     */
    private OnCloseListener listener;
    private String negativeName;//取消按钮的文本

    public PrivacyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public PrivacyDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Read only in initView, so the setters take effect only when called before the dialog is
     * first shown.
     */
    public PrivacyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivacyDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public PrivacyDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_privacy);
        // Neither an outside touch nor the back key closes the dialog, so the two buttons are the
        // only exits.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        titleEm = (TextView) findViewById(R.id.title_em);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        // str is 35 characters long; with the 6-character titles and the 1-character joiner, the
        // pieces occupy [0,35), [35,41), [41,42), [42,48) and [48,end).
        String str = "感谢您信任并使用此APP!我们非常重视您的个人信息和隐私保护,您可阅读";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        // SPAN_EXCLUSIVE_INCLUSIVE lets a span grow over text appended at its end, so this grey
        // span stretches across everything appended later; each later segment gets its own span on
        // top.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String itemStr = "《用户协议》";
        spannableStringBuilder.append(itemStr);

        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4A8BF7"));
        spannableStringBuilder.setSpan(foregroundColorSpan, str.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String str2 = "和";
        spannableStringBuilder.append(str2);


        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        // The start offset skips the first title: 35 + 6 = 41.
        spannableStringBuilder.setSpan(foregroundColorSpan, str.length() + itemStr.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String itemStr2 = "《隐私政策》";
        spannableStringBuilder.append(itemStr2);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4A8BF7"));
        // 41 + 1 = 42, the start of the second title.
        spannableStringBuilder.setSpan(foregroundColorSpan, str.length() + itemStr.length() + str2.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        String str3 = "了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
        spannableStringBuilder.append(str3);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        spannableStringBuilder.setSpan(foregroundColorSpan, str.length() + itemStr.length() + str2.length() + itemStr2.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Tapping the first title forwards to onUserAgreement.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onUserAgreement();
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // Keeps the base link styling from super, then drops the underline and any shadow
                // it left on the paint.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.clearShadowLayer();
            }
        };

        // Covers [35, 41), exactly the first title.
        spannableStringBuilder.setSpan(clickableSpan, str.length(), str.length() + itemStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPrivacyAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.clearShadowLayer();
            }
        };
        // Covers [42, 48), exactly the second title; the joiner at 41 is not clickable.
        spannableStringBuilder.setSpan(clickableSpan2, str.length() + itemStr.length() + str2.length(), str.length() + itemStr.length() + str2.length() + itemStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
        // titles would not respond.
        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());

        contentTxt.setText(spannableStringBuilder);

        //去掉点击时的高亮背景
        contentTxt.setHighlightColor(Color.parseColor("#00000000"));

        // A null or empty setter value keeps the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        // With no title, both the title view and title_em are hidden.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
            titleEm.setVisibility(View.GONE);
        }

    }



    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; the boolean passed is fixed per button, false for
        // cancel and true for submit, and neither branch closes the dialog.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onDisagree(this, false);

                }
                break;

            case R.id.submit:
                if (listener != null) {
                    listener.onAgree(this, true);
                }

                break;
        }
    }

    /**
     * The button callbacks receive the dialog so the caller can dismiss it; the two link callbacks
     * fire without closing anything.
     */
    public interface OnCloseListener {
        void onAgree(Dialog dialog, boolean agree);

        void onDisagree(Dialog dialog, boolean cancel);

        void onUserAgreement();

        void onPrivacyAgreement();
    }
}
