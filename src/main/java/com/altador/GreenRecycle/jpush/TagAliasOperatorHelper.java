package com.altador.GreenRecycle.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.altador.common_resources.utils.HawkUtils;
import com.library.android.utils.log.KtLog;

/**
 * 极光别名操作结果处理。
 * The alias is set by MainActivity and deleted on logout (SettingActivity, UpdatePasswordActivity),
 * both with the sequence kept by HawkUtils; JPush answers each operation through
 * PushMessageReceiver.onAliasOperatorResult, which hands the result here.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";

    private static volatile TagAliasOperatorHelper mInstance;

    private Context context;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps the application context, so later results never hold an activity.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * A set answers with the alias now in place, a delete with none. A result whose sequence is not
     * the stored one belongs to an older operation and is only logged as such.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if (this.context == null) {
            init(context);
        }
        int sequence = jPushMessage.getSequence();
        String current = sequence == HawkUtils.getSequence() ? "" : "（非当前序列）";
        if (jPushMessage.getErrorCode() == 0) {
            if (jPushMessage.getAlias() != null) {
                KtLog.INSTANCE.e(TAG, "别名设置成功" + current + "：sequence=" + sequence + ", alias=" + jPushMessage.getAlias());
            } else {
                KtLog.INSTANCE.e(TAG, "别名删除成功" + current + "：sequence=" + sequence);
            }
        } else {
            KtLog.INSTANCE.e(TAG, "别名操作失败" + current + "：sequence=" + sequence + ", errorCode="
                    + jPushMessage.getErrorCode() + "（" + reason(jPushMessage.getErrorCode()) + "）");
        }
    }

    private String reason(int errorCode) {
        switch (errorCode) {
            case JPushInterface.ERROR_NOT_INITIALISED:
                return "推送未初始化";
            case JPushInterface.ERROR_PUSH_STOPPED:
                return "推送已停止";
            case JPushInterface.ERROR_INVALID_ALIAS:
                return "别名无效";
            default:
                return "未知错误";
        }
    }
}
