/*
 * Base activity that runs a fixed startup sequence and provides shared helpers. onCreate inflates
 * the layout from bindLayout, sets it as content and binds views. initOther then sets up the
 * status bar, router injection, the AppManager registry and intent extras, and after it initView,
 * initListener and apiRequest run in that order. The fields mContextView, statusLayout and
 * loadingDialog are shared by the status-page, loading and error helpers. Every showError overload
 * sends error code "11001" to showLogin, which clears stored login state, logs out of push and
 * messaging, opens the login route and finishes the registered activities.
 */
package com.altador.common_resources.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.common_resources.utils.HawkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.library.android.R;
import com.library.android.bean.HttpResult;
import com.library.android.http.Http;
import com.library.android.utils.AppManager;
import com.library.android.widget.FooterView;
import com.library.android.widget.LoadingDialog;
import com.library.android.widget.StatusLayout;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.IMCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends RxAppCompatActivity implements StatusLayout.LoadingListener {
    /**
     * Assigned to this in initOther. It is still null while bindLayout runs, because inflation
     * happens before initOther.
     */
    protected BaseActivity mContext;
    /**
     * Root view inflated in onCreate. addMultiStatusView looks up the StatusLayout inside it.
     */
    private View mContextView = null;
    /**
     * Created in initOther with this activity as context, so subclasses can use it from initView
     * onward.
     */
    protected FooterView mFooterView;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Created lazily on the first showLoading call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * Layout resource id that onCreate inflates. It is called before mContext is assigned.
     */
    public abstract int bindLayout();

    public abstract void initView();

    /**
     * Runs once at the end of onCreate and again each time the StatusLayout retry fires through
     * onLoadingListener.
     */
    public abstract void apiRequest();

    public void initListener() {
    }

    /**
     * Called only when the launching intent carries non-null extras. It runs before initView, so
     * arguments are ready when views are set up.
     */
    public void onGetIntentBundle(Bundle bundle) {
    }

    private int REQUEST_CODE_PERMISSION = 0X99;
    /**
     * Simple name of the runtime subclass, used as the log tag in the permission callbacks.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Stays null until a subclass calls addMultiStatusView.
     */
    protected StatusLayout statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept in mContextView so later lookups can search it.
        mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(mContextView);
        // Binding happens after setContentView so that the annotated views already exist in the
        // hierarchy.
        mUnbinder = ButterKnife.bind(this);
        // initOther must come before initView, because it sets mContext, mFooterView and the
        // injected router fields, and delivers the intent bundle.
        initOther();
        initView();
        initListener();
        // The first network load starts only after views and listeners are ready.
        apiRequest();
    }

    private void initOther() {
        mContext = this;
        mFooterView = new FooterView(mContext);
        // Every activity starts with a white status bar and dark icons. A subclass can call
        // initBarFitsSystemWindows(false) later to switch to a transparent bar.
        initBarFitsSystemWindows(true);
        // ARouter fills its annotated fields from the intent here, before onGetIntentBundle and
        // initView run.
        ARouter.getInstance().inject(mContext);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(mContext);
        if (getIntent() != null && getIntent().getExtras() != null) {
            onGetIntentBundle(getIntent().getExtras());
        }
    }

    /**
     * 初始化沉浸式
     * Init immersive bar.
     */
    public void initBarFitsSystemWindows(boolean fits) {
        // Content is laid out below a white status bar, and dark status icons keep them visible on
        // white.
        if (fits) {//有色
            ImmersionBar.with(mContext)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        } else {//透明
            // Content is drawn under transparent status and navigation bars, with light status
            // icons.
            ImmersionBar.with(mContext)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .statusBarColor(android.R.color.transparent)
                    .navigationBarColor(android.R.color.transparent)
                    .init();
        }
    }

    /**
     * 显示多状态View页面
     **/
    public void addMultiStatusView(int id) {
        // id must name a StatusLayout inside the inflated root. The page starts in the loading
        // state, and this activity handles its retry callback.
        statusLayout = mContextView.findViewById(id);
        statusLayout.showLoading();
        statusLayout.setLoadingListener(this);
    }

    @Override
    public void onLoadingListener(View view) {
        // On retry the requests are issued again and the page returns to its loading state until
        // showError or the subclass changes it.
        apiRequest();
        if (statusLayout != null) {
            statusLayout.showLoading();
        }
    }

    /**
     * 显示Loding
     */
    protected void showLoading() {
        // The dialog is not cancelable, so the user cannot dismiss it with back. Each showLoading
        // must be matched by hideLoading or by onDestroy.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏Loding
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示Toast提示
     *
     * @param msg
     */
    public void toast(String msg) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置子线程和主线程
     */
    public <T> ObservableTransformer<HttpResult<T>, HttpResult<T>> applySchedulers() {
        // Used through compose on the Observables from the API interfaces. T is the payload inside
        // HttpResult.
        return new ObservableTransformer<HttpResult<T>, HttpResult<T>>() {
            @Override
            public ObservableSource<HttpResult<T>> apply(Observable<HttpResult<T>> upstream) {

                // Binding to DESTROY disposes the request when the activity is destroyed, so no
                // callback reaches a dead activity. The work runs on the IO scheduler and results
                // are delivered on the main thread.
                return upstream
                        .compose(RxLifecycle.<HttpResult<T>, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 请求权限
     *
     * @param requestCode
     * @param permissions
     */
    public void requestPermission(int requestCode, final String... permissions) {
        // Copies the varargs into a new list and passes it to the List overload, as the array
        // overload also does.
        requestPermission(new ArrayList<String>(Arrays.asList(permissions)), requestCode);
    }

    /**
     * 请求权限
     *
     * @param permissions
     * @param requestCode
     */
    public void requestPermission(String[] permissions, int requestCode) {
        requestPermission(Arrays.asList(permissions), requestCode);
    }

    /**
     * 请求权限
     *
     * @param permissions
     * @param requestCode
     */
    public void requestPermission(List<String> permissions, final int requestCode) {
        // requestCode is only passed through to the result methods so that a subclass can tell
        // requests apart.
        PermissionX.init(mContext)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        // For permissions denied once, shows a dialog that explains why they are
                        // needed and lets the user allow or refuse again.
                        scope.showRequestReasonDialog(deniedList, "此功能需要您同意以下权限才能正常使用！", "好的", "拒绝");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        // For permissions that can no longer be requested in-app, offers to send
                        // the user to system settings.
                        scope.showForwardToSettingsDialog(deniedList, "使用该功能，需要您同意以下权限，鉴于您禁用相关权限，请手动设置开启权限", "好的", "拒绝");

                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList,
                                         List<String> deniedList) {
                        // Success requires every requested permission. A partial grant still goes
                        // to permissionFail.
                        if (allGranted) {
                            permissionSuccess(requestCode);
                        } else {
                            permissionFail(requestCode);
                        }
                    }
                });
    }

    /**
     * 获取权限成功 allGranted
     */
    public void permissionSuccess(int requestCode) {
        // Subclasses override this to continue the feature once every permission is granted.
        Log.d(TAG, "获取权限成功=" + requestCode);
    }

    /**
     * 获取权限失败
     */
    public void permissionFail(int requestCode) {
        // The default shows a toast as well as logging. An override that does not call super
        // replaces both.
        Log.d(TAG, "获取权限失败=" + requestCode);
        toast("权限获取失败，无法使用此功能~");
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish uses the slide-right exit, including the one reached through finishResult.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * 从底部弹出
     */
    public void finishBottom() {
        // Calls super.finish directly so that the overridden finish does not also apply the
        // slide-right animation.
        super.finish();
        overridePendingTransition(R.anim.slide_top_in, R.anim.slide_top_out);
    }

    /**
     * finish返回参数
     * @param intent
     */
    public void finishResult(Intent intent) {
        // Result RESULT_OK with the given intent is set before finishing, so the caller's
        // onActivityResult receives it.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 跳转
     *
     * @param cls
     */
    public void startActivity(Class<?> cls) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        startActivity(mIntent);
        // Forward navigation slides in from the left. startLeftToRightActivity uses the right-hand
        // pair instead.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 右至左 跳转
     *
     * @param cls
     */
    public void startLeftToRightActivity(Class<?> cls) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * 传递参数跳转
     *
     * @param mBundle
     * @param cls
     */
    public void startActivity(Bundle mBundle, Class<?> cls) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        // mBundle must be non-null, because putExtras reads it.
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 右至左 传递参数跳转
     *
     * @param mBundle
     * @param cls
     */
    public void startLeftToRightActivity(Bundle mBundle, Class<?> cls) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void startActivityFromBottom(Bundle mBundle, Class<?> cls) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        // Vertical slide pair for screens that open from the bottom.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    public void startActivityFromBottom(Class<?> cls) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }


    /**
     * 跳转 requestCode 请求码
     *
     * @param cls
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        // Uses the framework's Intent overload, so the result arrives in onActivityResult with
        // this requestCode.
        startActivityForResult(mIntent, requestCode);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 传递参数跳转 requestCode 请求码
     *
     * @param mBundle
     * @param cls
     */
    public void startActivityForResult(Bundle mBundle, Class<?> cls, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, requestCode);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void startActivityFromBottomForResult(Bundle mBundle, Class<?> cls, int requestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, cls);
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, requestCode);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so a visible dialog is not left
        // attached to a destroyed window.
        hideLoading();
        super.onDestroy();
        // mUnbinder is always set in onCreate, so unbinding here is valid for any activity that
        // finished onCreate.
        mUnbinder.unbind();
        // Mirrors the addActivity in initOther.
        AppManager.getInstance().removeActivity(mContext);
    }


    /**
     * Ends both pull-to-refresh and load-more, so one call covers whichever was running. A null
     * layout is ignored.
     */
    public void showRefreshHide(SmartRefreshLayout mRefreshLayout) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }


    /**
     * 错误提示
     */
    public void showError(String error, String msg) {
        // An empty or null message is replaced with a generic busy message. error must be
        // non-null, because a switch on a null String throws.
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        switch (error) {
            // Code "11001" shows the message and then forces a new login. Every other code only
            // shows the toast.
            case "11001":// 掉登录接口，重新登录
                toast(msg);
                showLogin();
                break;
            default:
                toast(msg);
                break;
        }
    }

    /**
     * 多状态页面错误提示
     */
    public void showError(String error, String msg, StatusLayout statusLayout) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        // With a null layout the method returns here, so even "11001" does not trigger a new
        // login.
        if (statusLayout == null) return;
        switch (error) {
            case "11001":// 掉登录接口，重新登录
                showLogin();
                break;
            // Code "1001" gets the no-network page. Other codes get the generic error page with
            // the message.
            case "1001":// 无网络
                statusLayout.showNotNetwork(msg);
                break;
            default:
                statusLayout.showError(msg);
                break;
        }
    }

    /**
     * 列表底部错误提示
     */
    public void showError(String error, String msg, FooterView footerView) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        // footerView must be non-null for any code other than "11001".
        switch (error) {
            case "11001":// 掉登录接口，重新登录
                showLogin();
                break;
            default:
                footerView.showError(msg);
                break;
        }
    }


    /**
     * 多状态
     *
     * @param error   异常编号
     * @param msg     提示信息
     * @param type    0=显示错误页面 其他=结束加载并提示
     * @param srLayout
     */
    public void showError(String error, String msg, int type, StatusLayout srLayout) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        // Type 0 handles an initial load and shows a full-page state. Any other type, such as a
        // failed refresh, keeps the content, ends loading and shows a toast.
        if (type==0){
            switch (error) {
                case "11001":// 掉登录接口，重新登录
                    toast(msg);
                    showLogin();
                    break;
                case "1001":// 无网络
                    if (srLayout != null)srLayout.showNotNetwork(msg);
                    break;
                default:
                    if (srLayout != null)srLayout.showError(msg);
                    break;
            }
        }else{
            // This branch has no null check, so srLayout must be non-null whenever type is not 0.
            srLayout.showFinished();
            toast(msg);
        }

    }

    /**
     * 列表底部错误提示
     *
     * @param type 0=显示错误 其他=结束加载并提示
     */
    public void showError(String error, String msg, int type, FooterView footerView) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        // Same split as the StatusLayout version: type 0 shows the error in the footer, any other
        // type ends the footer and shows a toast.
        if (type==0){
            switch (error) {
                case "11001":// 掉登录接口，重新登录
                    toast(msg);
                    showLogin();
                    break;
                default:
                    footerView.showError(msg);
                    break;
            }
        }else{
            // footerView must be non-null whenever type is not 0.
            footerView.showFinished();
            toast(msg);
        }

    }

    /**
     * 重新登录接口
     */
    public void showLogin() {
        // The login flag, token, in-memory session and stored ids are all cleared before
        // navigating, so the login screen starts from a signed-out state.
        HawkUtils.saveLoginStatus(false);
        HawkUtils.saveToken("");
        Http.user_session = "";
        HawkUtils.saveRongUserId("");
        HawkUtils.saveIdleAuthority("");
        HawkUtils.saveIdleHasApply("");
        // Ends the messaging session and stops push delivery, so a signed-out device does not keep
        // receiving them.
        IMCenter.getInstance().logout();
        JPushInterface.clearAllNotifications(mContext);
        JPushInterface.stopPush(mContext);
        // The login route is opened before the registered activities are finished.
        ARouter.getInstance().build("/app/login").navigation();
        AppManager.getInstance().finishAllActivity();
    }

    /**
     * 适配系统字体大小和虚拟按键栏
     *
     * @param configuration
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // With a non-default scale, calling getResources resets it before the superclass handles
        // the change.
        if (configuration.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }

    /***
     * 适配系统刘海虚拟栏和返回字体大小
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Locks text to the default scale. With a system font scale of 1.3, the check is true and
        // the resources are updated with a default configuration, so fontScale becomes 1.0.
        // setToDefaults resets every field of the new Configuration, not only fontScale, and that
        // whole configuration is applied.
        if (resources.getConfiguration().fontScale != 1) { //非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private boolean isActivityTop(Class<?> cls, Context cont) {
        ActivityManager manager = (ActivityManager) cont.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo cinfo = manager.getRunningTasks(1).get(0);
        String topActivityClassName = cinfo.topActivity.getClassName();
        return topActivityClassName.equals(cls.getName());
    }

}
