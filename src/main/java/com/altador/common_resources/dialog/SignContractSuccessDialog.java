/*
 * Non-cancelable dialog fragment shown after signing, whose button calls OnListener.onOpen. The
 * listener is kept in a static field set by showDialog and read each time the button is tapped.
 */
package com.altador.common_resources.dialog;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.altador.common_resources.R;
import com.library.android.widget.updateApp.BaseDialogFragment;

/**
 * 签约成功弹出框
 */
public class SignContractSuccessDialog extends BaseDialogFragment {

    private static OnListener mOnListener;

    public static void showDialog(FragmentActivity activity, OnListener onListener) {
        mOnListener = onListener;

        SignContractSuccessDialog dialog = new SignContractSuccessDialog();
        dialog.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.res_dialog_sign_contract_success;
    }

    @Override
    public void bindView(View v) {
        Button btn_next = v.findViewById(R.id.btn_next);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Nothing here dismisses the dialog, and isCancel returns false, so it stays open
                // after the tap.
                mOnListener.onOpen();
            }
        });
    }

    @Override
    protected boolean isCancel() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        // The listener is kept across a configuration change so the recreated fragment's button
        // still reaches it; any other destroy clears it.
        if (activity == null || !activity.isChangingConfigurations()) {
            mOnListener = null;
        }
    }

    public interface OnListener {
        void onOpen();
    }
}
