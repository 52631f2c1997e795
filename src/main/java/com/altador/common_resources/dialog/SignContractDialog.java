/*
 * Non-cancelable dialog fragment asking the user either to sign or, once signed, to pay the
 * deposit. showDialog stores the type and listener in static fields before creating the fragment,
 * and bindView reads them later to pick the message and to report the type when submit is tapped.
 */
package com.altador.common_resources.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.altador.common_resources.R;
import com.library.android.widget.updateApp.BaseDialogFragment;

/**
 * 签约协议弹出框
 */
public class SignContractDialog extends BaseDialogFragment {

    private TextView title, content, submit;

    /**
     * Static, so it is shared by every instance; 0 selects the signing message and any other value
     * selects the payment message.
     */
    private static int mType;
    private static OnResultListener mOnResultListener;

    public static void showDialog(FragmentActivity activity, int type, OnResultListener onResultListener) {
        mType = type;
        mOnResultListener = onResultListener;

        SignContractDialog dialog = new SignContractDialog();
        dialog.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.res_dialog_sign_contract;
    }

    @Override
    public void bindView(View v) {
        title = v.findViewById(R.id.title);
        content = v.findViewById(R.id.content);
        submit = v.findViewById(R.id.submit);

        content.setText(mType == 0 ? "系统监测到您未完成线上条款签约，为保证功能正常使用，请完成签约后使用，谢谢您的配合。" : "您已签约完成，为保证功能正常使用，请尽快完成保证金缴费，谢谢您的配合。");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnResultListener != null) {
                    // The same type given to showDialog is passed back, so one listener can handle
                    // both prompts.
                    mOnResultListener.onResult(mType);
                }
                dismissDialog();
            }
        });
    }

    @Override
    protected boolean isCancel() {
        return false;
    }

    /**
     * Clears the static listener on every destroy, including recreation after a configuration
     * change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mOnResultListener = null;
    }

    public interface OnResultListener {
        void onResult(int type);
    }
}
