/*
 * Shows the launch screen for three seconds, counting down on the skip button, and meanwhile asks
 * the server for a boot image to show in its image view. When the countdown ends or skip is
 * pressed, the same decision routes the user. A user who is not logged in goes to GuideActivity on
 * first run and to LoginActivity otherwise. A logged-in user with an auth status other than 2 goes
 * to AuthenticationActivity, and one with status 2 goes to MainActivity if RongIM is already
 * connected. Otherwise getRcToken fetches a token, connects RongIM and only then opens
 * MainActivity, falling back to LoginActivity on failure.
 */
package com.altador.GreenRecycle.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altador.GreenRecycle.R;
import com.altador.GreenRecycle.ui.sign_contract.AuthenticationActivity;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.BootImgDto;
import com.altador.common_resources.dto.RcTokenDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_message.im.IMManager;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.log.KtLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import timber.log.Timber;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    /**
     * Created and started in initView, cancelled by the skip button and in onDestroy; the null
     * check in onDestroy covers destruction before initView has run.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by the skip button before it requests a token, so repeated taps while IM is disconnected
     * start only one request; the countdown's onFinish path neither reads nor sets it.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_splash;
    }


    @Override
    public void initView() {

        initBarFitsSystemWindows(false);

        // An alpha of 170 out of 255 leaves the button background about two-thirds opaque.
        btnSkip.getBackground().setAlpha(170);//0~255透明度值 ，0为完全透明，255为不透明

        // Runs for 3000 ms with a tick every 1000 ms; the callbacks run on the thread that created
        // the timer, here the UI thread, so they may touch views directly.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // Evaluated left to right, so the seconds are added before string concatenation;
                // floored seconds plus one keep the label from showing 0 while time remains, e.g.
                // 2400 ms left gives 2 + 1 = 3.
                btnSkip.setText(l / 1000 + 1 + "\b跳过");
            }

            @Override
            public void onFinish() {
                // Hiding the button stops taps while the route below, possibly an asynchronous
                // token request, is in progress.
                btnSkip.setVisibility(View.GONE);
                if (HawkUtils.isLogin()) {
                    if (HawkUtils.getAuthStatus() == 2) {//已签约跳到主页面
                        // Only a connection that is already live skips the token request.
                        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                            Timber.e("IM已连接");
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            Timber.e("IM未连接");
                            getRcToken("2");
                        }
                    } else {
                        startActivity(AuthenticationActivity.class);
                        finish();
                    }
                } else {
                    // First-run users see GuideActivity, returning users LoginActivity.
                    startActivity(HawkUtils.isFirst() ? GuideActivity.class : LoginActivity.class);
                    finish();
                }
            }
        }.start();
    }


    @Override
    public void apiRequest() {
        bootImg();
    }


    @OnClick(R.id.btn_skip)
    public void onClick() {

        // Returns early when CommonUtils.isFastDoubleClick() reports a rapid repeat tap.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Stopping the countdown first keeps onFinish from running the same routing a second time.
        countDownTimer.cancel();
        if (HawkUtils.isLogin()) {
            if (HawkUtils.getAuthStatus() == 2) {//已签约跳到主页面
                if (RongIMClient.getInstance().getCurrentConnectionStatus()
                        .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                    Timber.e("IM已连接");
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    Timber.e("IM未连接");
                    // The button stays visible here, unlike after the countdown, so this flag is
                    // what keeps further taps from starting another token request while the first
                    // is pending.
                    if (!isLoading) {
                        isLoading = true;
                        getRcToken("2");
                    }
                }
            } else {
                startActivity(AuthenticationActivity.class);
                finish();
            }
        } else {
            startActivity(HawkUtils.isFirst() ? GuideActivity.class : LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from starting activities after this one is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 获取融云token
     */
    private void getRcToken(String capitalId) {
        // Requests a RongIM token for the given id, with threading set by applySchedulers;
        // MainActivity opens only after the RongIM connection succeeds, while a failed request or
        // a failed connection both lead to LoginActivity.
        Http.http
                .createApi(LoginApi.class)
                .getRcToken(capitalId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RcTokenDto>(mContext) {
                    @Override
                    public void onSuccess(RcTokenDto data, String msg) {
                        //用融云token连接
                        RongIM.connect(data.getToken(), new RongIMClient.ConnectCallback() {
                            @Override
                            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                                KtLog.e(TAG, "DatabaseOpened");
                            }

                            // Runs once the connection is up, and the user info is cached before
                            // MainActivity starts.
                            @Override
                            public void onSuccess(String s) {
                                //更新融云用户信息
                                IMManager.getInstance().updateUserInfoCache(data.getUserId(),
                                        data.getUserName(), Uri.parse(data.getUserPortrait()));//用户信息用来展示消息
                                startActivity(MainActivity.class);
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                                // A failed connection shows a toast and sends the user to sign in
                                // again instead of to MainActivity.
                                toast("IM登录失败！");
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String msg) {
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });
    }

    /**
     * 广告页
     */
    private void bootImg() {
        // Glide loads the image only for a non-empty URL; otherwise, or on error, the layout's own
        // image stays and routing is unaffected because the countdown runs independently of this
        // request.
        Http.http
                .createApi(LoginApi.class)
                .bootImg()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<BootImgDto>(mContext) {
                    @Override
                    public void onSuccess(BootImgDto data, String msg) {

                        if (!TextUtils.isEmpty(data.getImage())) {
                            Glide.with(mContext)
                                    .load(data.getImage())
                                    .into(ivSplash);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        Log.e(TAG, "code:" + code + " msg:" + msg);
                    }
                });
    }

}
