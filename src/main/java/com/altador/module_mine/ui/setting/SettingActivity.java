/*
 * Settings screen whose rows and logout button all feed one click handler, which opens a
 * sub-screen, confirms and clears the cache, checks for an update, or confirms a logout. initView
 * fills the cache-size and version labels once. After that, the cache label's text is the state
 * the clear-cache branch reads, and clearCache resets it to "0.0B". The update check asks MineApi
 * for the newest version and compares it to the installed version name. Logout empties the session
 * values stored through HawkUtils, logs out of the IM and push services, opens the login route and
 * finishes the tracked activities.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.NewestVersionDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.utils.CacheSizeUtils;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.updateApp.UpdateFragment;

import io.rong.imkit.IMCenter;

/**
 * Description: 设置
 */
public class SettingActivity extends BaseActivity {
    /**
     * These fields are filled by SettingActivity_ViewBinding; every bound view except the two
     * TextViews also forwards its clicks to onClick.
     */
    @BindView(R2.id.ll_update_password)
    LinearLayout llUpdatePassword;
    @BindView(R2.id.ll_custom_reply)
    LinearLayout llCustomReply;
    @BindView(R2.id.ll_bank_card)
    LinearLayout llBankCard;
    @BindView(R2.id.ll_update_pay_pwd)
    LinearLayout llUpdatePayPwd;
    @BindView(R2.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R2.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    @BindView(R2.id.ll_check_update)
    LinearLayout llCheckUpdate;
    @BindView(R2.id.ll_about)
    LinearLayout llAbout;
    @BindView(R2.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R2.id.ll_stationmaster)
    LinearLayout llStationmaster;
    @BindView(R2.id.btn_out_login)
    Button btnOutLogin;

    /**
     * Stays as the shown value if measuring the cache throws; onClick compares the label against
     * this same literal to decide nothing is cached.
     */
    private String cacheSize = "0.0B";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_setting;
    }

    @Override
    public void initView() {
        // A failure while measuring the cache is only logged, so the label keeps "0.0B" and the
        // clear-cache row will then report that there is no cache.
        try {
            cacheSize = CacheSizeUtils.getCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText(cacheSize);
        tvVersion.setText("当前版本：v" + ToolUtil.getVersionName(mContext));
    }

    @Override
    public void apiRequest() {

    }

    /**
     * The ids here must match the listeners wired in the binding class; an id listed here but
     * given no branch below does nothing when tapped.
     */
    @OnClick({R2.id.ll_update_password, R2.id.ll_custom_reply, R2.id.ll_bank_card, R2.id.ll_update_pay_pwd, R2.id.ll_clear_cache, R2.id.ll_check_update,
            R2.id.ll_about, R2.id.ll_feedback, R2.id.ll_stationmaster, R2.id.btn_out_login})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs, in addition to the debouncing on
        // each listener in the binding class.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = view.getId();
        // The annotations use R2 ids while these runtime checks use R ids; both name the same view
        // resources of this module.
        if (id == R.id.ll_update_password) {    //修改密码
            startActivity(UpdatePasswordActivity.class);

        } else if (id == R.id.ll_custom_reply) {    //自定义回复
            startActivity(CustomReplyActivity.class);

        } else if (id == R.id.ll_bank_card) {   //添加银行卡
            startActivity(BankCardActivity.class);

        } else if (id == R.id.ll_update_pay_pwd) {  //支付密码修改
            Bundle bundle = new Bundle();
            // The pay-password change first goes through phone verification, with 1 stored under
            // the key "set_pay_password" in the extras bundle.
            bundle.putInt("set_pay_password", 1);
            startActivity(bundle, VerifyPhoneActivity.class);

        } else if (id == R.id.ll_clear_cache) { //清除缓存
            // The decision rests on the label text, not on a fresh measurement: once initView or
            // clearCache has set "0.0B", a tap only shows a toast and returns.
            if (tvCacheSize.getText().toString().trim().equals("0.0B")) {
                toast("暂无缓存！");
                return;
            }
            clearCache();

        } else if (id == R.id.ll_check_update) { //检查更新
            getNewestVersion();

        } else if (id == R.id.ll_about) {   //关于我们

            startActivity(AboutActivity.class);

        } else if (id == R.id.ll_feedback) {    //问题反馈
            startActivity(FeedbackActivity.class);

        } else if (id == R.id.ll_stationmaster) {   //站长信息
            startActivity(StationmasterInfoActivity.class);

        } else if (id == R.id.btn_out_login) {  //退出登录
            loginOut();

        }
    }

    /**
     * 获取最新版本
     */
    private void getNewestVersion() {
        // Fetches the newest version record, then either opens the update dialog or shows the
        // no-update toast; errors go to the base class's showError.
        Http.http.createApi(MineApi.class)
                .getNewestVersion("1")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<NewestVersionDto>(mContext, true) {
                    @Override
                    public void onSuccess(NewestVersionDto data, String msg) {
                        // A null record or an empty version number counts as "no update".
                        if (data == null || data.getVersionNumber().equals("")) {
                            SettingActivity.this.toast("暂无更新，敬请期待！");
                            return;
                        }
                        // Versions are compared as plain strings, so any mismatch opens the
                        // dialog: installed "1.2.0" against server "1.3.0" does, and so would an
                        // older server number. An isForce of 1 makes the update forced, and the
                        // download name is the fixed prefix plus the server version.
                        if (!ToolUtil.getVersionName(SettingActivity.this.mContext).equals(data.getVersionNumber())) {
                            UpdateFragment.showFragment(SettingActivity.this.mContext, data.getIsForce() == 1, data.getVersionNumber(),
                                    data.getDownloadPath(), "GreenRecycle_v" + data.getVersionNumber(),
                                    data.getUpdateContent(), SettingActivity.this.mContext.getPackageName(), null);
                        } else {
                            SettingActivity.this.toast("暂无更新，敬请期待！");
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        SettingActivity.this.showError(code, msg);
                    }
                });
    }

    private void clearCache() {
        // Touching outside the dialog does not dismiss it, so clearing happens only when the user
        // presses the submit button.
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt("确定要清除缓存吗？")
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean submit) {
                        if (submit) {
                            // The label is set to "0.0B" directly rather than measured again,
                            // which turns on the "no cache" short-circuit in onClick while this
                            // screen stays open.
                            CacheSizeUtils.clearAllCache(mContext);
                            toast("清除成功");
                            tvCacheSize.setText("0.0B");
                        }
                    }
                })
                .show();
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt("确认退出当前登录账户？")
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean submit) {
                        if (submit) {
                            // The same steps appear in UpdatePasswordActivity's password-change
                            // success handler, so the two must be kept in step. The alias is
                            // deleted using HawkUtils.getSequence(), which is not among the values
                            // reset here.
                            HawkUtils.saveLoginStatus(false);
                            HawkUtils.saveToken("");
                            HawkUtils.saveUserInfo("");
                            HawkUtils.saveIdleAuthority("");
                            HawkUtils.saveIdleHasApply("");
                            HawkUtils.saveRongUserId("");
                            IMCenter.getInstance().logout();//融云登出
                            JPushInterface.clearAllNotifications(mContext);//清除所有通知
                            JPushInterface.deleteAlias(mContext, HawkUtils.getSequence());//删除别名

                            // The login route is requested first; then every activity tracked by
                            // AppManager is finished, so back navigation cannot return to screens
                            // from the ended session.
                            ARouter.getInstance().build("/app/login").navigation();
                            AppManager.getInstance().finishAllActivity();
                        }
                    }
                })
                .show();
    }
}
