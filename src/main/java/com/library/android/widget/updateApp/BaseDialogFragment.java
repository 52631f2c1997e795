package com.library.android.widget.updateApp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.library.android.R;

/**
 * Base of the fragment dialogs: a subclass names its layout (getLayoutRes), wires its views
 * (bindView) and says whether back / a tap outside may close it (isCancel, default true). The
 * dialog is centred at 80% of the screen width on a transparent window, so the layout draws its
 * own background.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    protected boolean isCancel() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean cancel = isCancel();
        setCancelable(cancel);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Shows the dialog, tagged with the class name.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    public void dismissDialog() {
        // Also safe after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
