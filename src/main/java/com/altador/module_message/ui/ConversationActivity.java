package com.altador.module_message.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.altador.common_resources.base.BaseActivity;
import com.altador.module_message.R;
import com.altador.module_message.im.customConversation.CustomConversationFragment;
import com.library.android.widget.Toolbar;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.UserInfo;

/**
 * 聊天: hosts CustomConversationFragment for one conversation. IMManager registers it as the IM's
 * conversation screen, so RouteUtils.routeToConversationActivity opens it, from a conversation row
 * and from the order screens ("联系用户"). The fragment reads its target (RouteUtils.TARGET_ID,
 * RouteUtils.CONVERSATION_TYPE) from this activity's intent. The toolbar shows the "title" extra (the
 * order screens pass the customer's name), else the other user's name, which may arrive later from
 * the user-info provider.
 */
public class ConversationActivity extends BaseActivity {

    private Toolbar toolbar;
    private String targetId;
    private String title;

    private final RongUserInfoManager.UserDataObserver userDataObserver = new RongUserInfoManager.UserDataObserver() {
        @Override
        public void onUserUpdate(UserInfo info) {
            if (TextUtils.isEmpty(title) && info != null && TextUtils.equals(info.getUserId(), targetId)) {
                showTitle(info);
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.msg_activity_conversation;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        targetId = bundle.getString(RouteUtils.TARGET_ID);
        title = bundle.getString("title");
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        } else {
            RongUserInfoManager.getInstance().addUserDataObserver(userDataObserver);
            showTitle(RongUserInfoManager.getInstance().getUserInfo(targetId));
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fl_conversation) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_conversation, new CustomConversationFragment())
                    .commit();
        }
    }

    /** The user's name once known, the bare id until then. */
    private void showTitle(UserInfo info) {
        toolbar.setTitle(info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : targetId);
    }

    @Override
    public void apiRequest() {
    }

    @Override
    protected void onDestroy() {
        RongUserInfoManager.getInstance().removeUserDataObserver(userDataObserver);
        super.onDestroy();
    }
}
