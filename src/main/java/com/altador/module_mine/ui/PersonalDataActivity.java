/*
 * Shows the signed-in user's avatar and nickname fetched from MineApi, and lets the user open an
 * edit screen from the name row. getBasicInfo loads the profile, fills the image and text views,
 * then pushes the same name and avatar into the RongIM user info cache. It runs from apiRequest
 * and again whenever the edit screen returns RESULT_OK for request 10001. The nickname handed to
 * the edit screen is whatever tvNickname currently shows, so it is only meaningful after a load
 * has filled it.
 */
package com.altador.module_mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.BasicInfoDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.CircleImageView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity {

    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.ll_update_name)
    LinearLayout llUpdateName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_personal_data;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {
        getBasicInfo();
    }

    /**
     * Tapping the name row opens UpdatePersonalDataActivity with the displayed nickname under the
     * "nickname" key. Taps for which CommonUtils.isFastDoubleClick() returns true are dropped.
     */
    @OnClick(R2.id.ll_update_name)
    public void onClick() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        Bundle bundle = new Bundle();
        String nickname = tvNickname.getText().toString().trim();
        bundle.putString("nickname", nickname);
        // The request code 10001 must match the check in onActivityResult, otherwise a saved edit
        // would not trigger a reload of the profile.
        startActivityForResult(bundle, UpdatePersonalDataActivity.class, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for this request reloads. Any other result code, such as a
        // cancel, leaves the shown data unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            getBasicInfo();
        }
    }

    /**
     * 查询用户基础信息
     */
    private void getBasicInfo() {
        Http.http.createApi(MineApi.class).getBasicInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<BasicInfoDto>(mContext) {
                    @Override
                    public void onSuccess(BasicInfoDto data, String message) {
                        // If the avatar fails to load, Glide shows icon_photo instead.
                        Glide.with(mContext).load(data.getAvatar()).error(R.mipmap.icon_photo).into(ivPhoto);
                        tvNickname.setText(data.getName());

                        updateUserInfoCache(HawkUtils.getRongUserId(), data.getName(), Uri.parse(data.getAvatar()));//更新融云用户信息缓存
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    /**
     * 更新融云当前用户信息缓存信息
     *
     * @param id        userId
     * @param name      用户名称
     * @param avatarUrl 用户头像
     */
    public void updateUserInfoCache(String id, String name, Uri avatarUrl) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        // The cache is refreshed only when something differs: there is no cached entry, the name
        // differs, the cached portrait is missing, or the portrait Uri differs. When all values
        // are equal, the refresh is skipped.
        if (userInfo == null || !userInfo.getName().equals(name)
                || null == userInfo.getPortraitUri() || !userInfo.getPortraitUri().equals(avatarUrl)) {
            UserInfo mUserInfo = new UserInfo(id, name, avatarUrl);
            RongUserInfoManager.getInstance().refreshUserInfoCache(mUserInfo);
        }
    }
}
