/*
 * Sets up app-wide services when the process starts, and keeps two global behaviors in force
 * afterwards. onCreate builds storage first, because the saved login token is read from it into
 * Http.user_session. It then starts push, crash reporting, logging and the Rong IM kit, whose
 * image engine and notification interceptor are configured after IMManager.init runs. Font scaling
 * is pinned to the default through getResources, which onConfigurationChanged reuses. A lifecycle
 * callback registered at the end sends the user back through SplashActivity whenever an activity
 * is rebuilt from saved state.
 */
package com.altador.GreenRecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.altador.GreenRecycle.jpush.TagAliasOperatorHelper;
import com.altador.GreenRecycle.ui.SplashActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_message.im.IMManager;
import com.library.android.base.BaseApplication;
import com.library.android.http.Http;
import com.library.android.utils.log.KtLog;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.notification.NotificationConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import timber.log.Timber;

public class AppApplication extends BaseApplication {
    private static final String TAG = "AppApplication";
    /**
     * Holds the application instance; it is null until onCreate runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;


    @Override
    public void onCreate() {
        super.onCreate();
        // The order of the steps below matters: Hawk must be built before HawkUtils.getToken reads
        // the stored token, and IMManager must initialize before RongConfigCenter is customized.
        AppApplication.context = this;
        // Hawk数据初始化
        Hawk.init(this).build();

        /* 保存登录后的令牌 */
        Http.user_session = HawkUtils.getToken();
        // 初始化TagAliasOperatorHelper
        TagAliasOperatorHelper.getInstance().init(this);
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化JPush
        JPushInterface.init(this);
        //===========bugly====================
        //初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //===========KtLog====================
        KtLog.INSTANCE.init(BuildConfig.LOG_ENABLE);
        // 初始化融云
        IMManager.getInstance().init(this);
        // 设置自定义样式
        RongConfigCenter.featureConfig().setKitImageEngine(new GlideKitImageEngine() {
            // Picks the fallback portrait by conversation type: PRIVATE conversations get
            // icon_photo, and every other type gets rc_default_portrait.
            @Override
            public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
                int resId = 0;
                switch (conversation.getConversationType()) {
                    case PRIVATE:
                        resId = R.mipmap.icon_photo;//设置默认头像
                        break;
                    default:
                        resId = R.drawable.rc_default_portrait;//设置默认头像
                        break;
                }

                // The same fallback is used while loading and on failure, so a null or unreachable
                // URL still shows a default image; CircleCrop makes every portrait round.
                Glide.with(imageView).load(url).placeholder(resId).error(resId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            }

            // Applies the same fallback rule as the list portrait, keyed on the message's
            // conversation type, so avatars inside a conversation match those in the list.
            @Override
            public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
                int resId = 0;
                switch (message.getConversationType()) {
                    case PRIVATE:
                        resId = R.mipmap.icon_photo;//设置默认头像
                        break;
                    default:
                        resId = R.drawable.rc_default_portrait;//设置默认头像
                        break;
                }

                Glide.with(imageView).load(url).placeholder(resId).error(resId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            }
        });


        // 设置通知点击效果
        RongConfigCenter.notificationConfig().setInterceptor(new NotificationConfig.Interceptor() {

            // Ignores both the SDK's pendingIntent and targetIntent, so tapping any IM
            // notification opens SplashActivity rather than the conversation; the fixed request
            // code 1 with FLAG_UPDATE_CURRENT makes every such tap reuse one PendingIntent.
            @Override
            public PendingIntent onPendingIntent(PendingIntent pendingIntent, Intent targetIntent) {
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                PendingIntent pendingIntent1 = PendingIntent.getActivity(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                return pendingIntent1;
            }

            // Returns the channel unchanged, keeping the SDK's settings.
            @Override
            public NotificationChannel onRegisterChannel(NotificationChannel notificationChannel) {
                return notificationChannel;
            }

            // No IM message is treated as high priority.
            @Override
            public boolean isHighPriorityMessage(Message message) {
                return false;
            }

            // Returning false lets every IM notification be shown.
            @Override
            public boolean isNotificationIntercepted(Message message) {
                return false;
            }
        });

        // 列表默认的下拉刷新头和上拉加载尾（布局里自带的不变）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // These creators are static, so they apply to every SmartRefreshLayout created later that
        // does not declare its own header or footer.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // Registered last; from here on every activity creation passes through the restore check.
        observeAppInBackground();
    }

    // 字体缩放变化时重新应用默认配置
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // A system font scale other than 1, for example 1.3, triggers getResources, which resets
        // the app's scale to 1 before the change is passed on.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /*
     * 禁止app字体大小跟随系统字体大小调节
     * 解决app在开启系统的字体调节后适配混乱的问题
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Runs on every call: a fresh Configuration after setToDefaults has fontScale 1, and
        // updateConfiguration writes it into the shared Resources, overriding the system font size
        // each time resources are fetched.
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
        return res;
    }


    // Activity从保存的状态重建时，重新从启动页进入
    private void observeAppInBackground() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Timber.e("onActivityCreated");
                // Android passes a non-null bundle when it recreates an activity, for example
                // after the process was killed in the background; the restored activity is still
                // created, and SplashActivity is started in addition to it.
                if (savedInstanceState != null) {
                    Timber.e("savedInstanceState!=null");
                    Intent intent = new Intent(activity, SplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because this startActivity runs on the
                    // Application, not on an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


}
