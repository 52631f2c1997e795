package com.library.android.widget.updateApp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.library.android.R;

/**
 * 版本更新提示: shows the new version and its notes. "立即更新" opens the download address in the
 * browser; "以后再说" closes the prompt. A forced update has no "以后再说" and cannot be closed, so
 * the prompt stays until the new version is installed.
 */
public class UpdateFragment extends BaseDialogFragment {
    private static final String KEY_FORCE = "is_force";
    private static final String KEY_VERSION = "version";
    private static final String KEY_URL = "download_url";
    private static final String KEY_CONTENT = "content";

    private OnUpdateListener onUpdateListener;

    /**
     * fileName (name for the downloaded apk) and packageName belong to an in-app download, which
     * the browser download replaces here, so they are not used.
     *
     * @param listener may be null; told when the user puts the update off.
     */
    public static void showFragment(FragmentActivity activity, boolean isForce, String version, String downloadUrl,
                                    String fileName, String content, String packageName, OnUpdateListener listener) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_FORCE, isForce);
        args.putString(KEY_VERSION, version);
        args.putString(KEY_URL, downloadUrl);
        args.putString(KEY_CONTENT, content);
        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(args);
        fragment.onUpdateListener = listener;
        fragment.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_update_app;
    }

    @Override
    public void bindView(View v) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final boolean isForce = args.getBoolean(KEY_FORCE);
        final String downloadUrl = args.getString(KEY_URL);
        String version = args.getString(KEY_VERSION);

        TextView tvTitle = v.findViewById(R.id.lib_update_title);
        TextView tvContent = v.findViewById(R.id.lib_update_content);
        TextView tvOk = v.findViewById(R.id.lib_update_ok);
        TextView tvLater = v.findViewById(R.id.lib_update_later);

        tvTitle.setText(TextUtils.isEmpty(version) ? "发现新版本" : "发现新版本 V" + version);
        tvContent.setText(args.getString(KEY_CONTENT));
        tvLater.setVisibility(isForce ? View.GONE : View.VISIBLE);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDownload(downloadUrl);
                if (!isForce) {
                    dismissDialog();
                }
            }
        });
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (onUpdateListener != null) {
                    onUpdateListener.onCancel();
                }
            }
        });
    }

    @Override
    protected boolean isCancel() {
        return getArguments() == null || !getArguments().getBoolean(KEY_FORCE);
    }

    private void openDownload(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            Toast.makeText(requireContext(), "下载地址有误！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "未找到可用的浏览器！", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnUpdateListener {
        void onCancel();
    }
}
