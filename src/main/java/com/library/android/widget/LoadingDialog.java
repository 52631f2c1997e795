package com.library.android.widget;

import android.app.Dialog;
import android.content.Context;

import com.library.android.R;

/**
 * 加载中弹框: a small dark box with a spinner and "加载中...", shown over the screen while a request
 * runs. Callers decide whether it can be cancelled (setCancelable) and close it with dismiss.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        // A tap outside the box never closes it; only dismiss (or back, when cancelable) does.
        setCanceledOnTouchOutside(false);
    }
}
