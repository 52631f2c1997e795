/*
 * Base fragment that inflates its layout once, binds views, starts a data load on resume and gives
 * subclasses shared helpers for dialogs, toasts, RxJava threading, permissions, activity launches
 * and error display. The order of calls runs onCreate, which stores the host activity, then
 * onCreateView, which inflates or reuses the root, binds views and runs initView and then
 * initListener, then onResume, which calls apiRequest while mHasLoadedOnce is false. This class
 * only ever resets mHasLoadedOnce to false, in onDestroy. Error code "11001" in every showError
 * overload clears the stored login state and opens the login route.
 */
package com.altador.common_resources.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.common_resources.utils.HawkUtils;
import com.library.android.R;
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
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.IMCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFragment extends RxFragment implements StatusLayout.LoadingListener {

    /**
     * Set by a cast in onCreate, so the host must be a BaseActivity or the cast throws; it is null
     * again after onDetach, and only toast checks for that.
     */
    protected BaseActivity mContext;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated once per fragment
     * instance rather than once per view creation.
     */
    private View mContextView;
    private Unbinder mUnbinder;
    protected final String TAG = getClass().getSimpleName();
    protected StatusLayout statusLayout;
    protected FooterView mFooterView;
    /**
     * While false, every onResume calls apiRequest again.
     */
    protected boolean mHasLoadedOnce = false;
    private LoadingDialog loadingDialog;
    private int REQUEST_CODE_PERMISSION = 0x099;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (BaseActivity) getActivity();
    }

    public abstract int bindLayout();

    public abstract void initView(View rootView);

    public void initListener() {
    }

    public abstract void apiRequest();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later onCreateView calls, such as a return from the back stack, the cached view is
        // reused and keeps its state.
        if (mContextView == null) {
            mContextView = inflater.inflate(bindLayout(), container, false);
        }

        // The cached view may still be attached to its old container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mContextView.getParent();
        if (parent != null) {
            parent.removeView(mContextView);
        }
        // Binds again on each view creation and replaces the previous Unbinder, so only the latest
        // binding is released in onDestroy.
        mUnbinder = ButterKnife.bind(this, mContextView);
        // Runs before initView so that mFooterView already exists when subclasses set up lists in
        // initView.
        initOther();
        initView(mContextView);
        initListener();

        return mContextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mHasLoadedOnce) {
            apiRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, not onDestroyView, which suits the cached root view that
        // outlives each view creation.
        if (mUnbinder != null) mUnbinder.unbind();
        mHasLoadedOnce = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    private void initOther() {
        mFooterView = new FooterView(mContext);
    }

    /**
     * Call only after onCreateView, because it searches mContextView; the id must point to a
     * StatusLayout. The layout starts in the loading state, and this fragment becomes its retry
     * listener.
     */
    public void addMultiStatusView(int statusLayoutId) {
        statusLayout = (StatusLayout) mContextView.findViewById(statusLayoutId);
        statusLayout.showLoading();
        statusLayout.setLoadingListener(this);
    }

    @Override
    public void onLoadingListener(View view) {
        apiRequest();
        if (statusLayout != null) statusLayout.showLoading();
    }

    protected void showLoading() {
        // The dialog is created lazily once and reused; it is not cancelable, so only hideLoading
        // closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void toast(String text) {
        if (mContext == null) return;
        Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    ////////////////////////线程切换/////////////////////////
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // Upstream work runs on the io scheduler and results arrive on the main thread; the stream
        // is disposed at the fragment's DESTROY event, so callbacks stop once the fragment is
        // destroyed.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    ////////////////////////权限请求/////////////////////////
    public void requestPermission(final int requestCode, String... permissions) {
        // The varargs are wrapped into a new ArrayList, and both array overloads lead to the List
        // version.
        requestPermission(new ArrayList<>(Arrays.asList(permissions)), requestCode);
    }

    public void requestPermission(String[] permissions, int requestCode) {
        requestPermission(Arrays.asList(permissions), requestCode);
    }

    public void requestPermission(List<String> permissions, final int requestCode) {
        // PermissionX first shows a reason dialog for denials that can still be requested, then a
        // settings dialog for permanently denied ones, and finally reports the result. Only a full
        // grant reaches permissionSuccess; for example, two of three granted goes to
        // permissionFail.
        PermissionX.init(mContext)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "此功能需要您同意以下权限才能正常使用！", "好的", "拒绝");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "使用该功能，需要您同意以下权限，鉴于您禁用相关权限，请手动设置开启权限", "好的", "拒绝");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if(allGranted){
                            permissionSuccess(requestCode);
                        }else{
                            permissionFail(requestCode);
                        }
                    }
                });
    }

    /**
     * Hook for subclasses; by default it only logs the request code.
     */
    public void permissionSuccess(int requestCode){
        Log.d(TAG, "获取权限成功=" + requestCode);
    }

    /**
     * The default failure handling logs the code and shows a generic toast; subclasses override it
     * for their own handling.
     */
    public void permissionFail(int requestCode){
        Log.d(TAG, "获取权限失败=" + requestCode);
        toast("权限获取失败，将会影响部分功能正常使用~");
    }

    ////////////////////////页面跳转/////////////////////////
    public void startActivity(Class<?> cls) {
        // Every launch helper needs the fragment to be attached, because it uses mContext for the
        // Intent and for overridePendingTransition.
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * The same launch as startActivity(Class), but with the slide_right animations.
     */
    public void startLeftToRightActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void startActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Copies the bundle's extras into the Intent and plays the bottom slide animations.
     */
    public void startActivityFromBottom(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    public void startActivityFromBottom(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        // Goes through Fragment.startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void startActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    ////////////////////////接口错误解析/////////////////////////
    public void showRefreshHide(SmartRefreshLayout refreshLayout) {
        // Stops both the refresh and load-more indicators, so a single call covers either kind of
        // request.
        if (refreshLayout != null) refreshLayout.finishRefresh();
        if (refreshLayout != null) refreshLayout.finishLoadMore();
    }

    /**
     * An empty or null msg is replaced by the generic busy message. code must not be null, because
     * a switch on a null String throws NullPointerException. Code "11001" shows a toast and logs
     * out; any other code only shows a toast.
     */
    public void showError(String code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        switch (code) {
            case "11001":
                toast(msg);
                showLogin();
                break;
            default:
                toast(msg);
                break;
        }
    }

    /**
     * No toast is shown here: "1001" shows the no-network view and any other code shows the error
     * view with msg, and a null statusLayout shows nothing.
     */
    public void showError(String code, String msg, StatusLayout statusLayout) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        switch (code) {
            case "11001":
                toast(msg);
                showLogin();
                break;
            case "1001":
                if (statusLayout != null) statusLayout.showNotNetwork(msg);
                break;
            default:
                if (statusLayout != null) statusLayout.showError(msg);
                break;
        }
    }

    /**
     * footerView must not be null, because any code other than "11001" calls it directly.
     */
    public void showError(String code, String msg, FooterView footerView) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        switch (code) {
            case "11001":
                toast(msg);
                showLogin();
                break;
            default:
                footerView.showError(msg);
                break;
        }
    }

    /**
     * With which equal to 0, the result depends on the code, and the default branch calls
     * showError() without msg. Any other value marks statusLayout as finished and shows a toast,
     * and that branch needs a non-null statusLayout.
     */
    public void showError(String code, String msg, int which, StatusLayout statusLayout) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        if (which == 0) {
            switch (code) {
                case "11001":
                    toast(msg);
                    showLogin();
                    break;
                case "1001":
                    if (statusLayout != null) statusLayout.showNotNetwork(msg);
                    break;
                default:
                    if (statusLayout != null) statusLayout.showError();
                    break;
            }
        } else {
            statusLayout.showFinished();
            toast(msg);
        }
    }

    /**
     * Same split as the StatusLayout version: 0 routes by code, and any other value finishes the
     * footer and shows a toast; footerView must not be null on both branches.
     */
    public void showError(String code, String msg, int which, FooterView footerView) {
        if (TextUtils.isEmpty(msg)) {
            msg = "系统繁忙,请稍后再试！";
        }
        if (which == 0) {
            switch (code) {
                case "11001":
                    toast(msg);
                    showLogin();
                    break;
                default:
                    footerView.showError(msg);
                    break;
            }
        } else {
            footerView.showFinished();
            toast(msg);
        }
    }

    private void showLogin() {
        // Clears the stored login flag, token, session and user values, logs out of IM and stops
        // push before opening "/app/login" and finishing the activities that AppManager tracks.
        HawkUtils.saveLoginStatus(false);
        HawkUtils.saveToken("");
        Http.user_session = "";
        HawkUtils.saveRongUserId("");
        HawkUtils.saveIdleAuthority("");
        HawkUtils.saveIdleHasApply("");
        IMCenter.getInstance().logout();
        JPushInterface.clearAllNotifications(mContext);
        JPushInterface.stopPush(mContext);
        ARouter.getInstance()
                .build("/app/login")
                .navigation();
        AppManager.getInstance().finishAllActivity();
    }
}
