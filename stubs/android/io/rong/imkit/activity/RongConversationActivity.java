// Stand-in for RongCloud IM (IMKit 5.x): the default conversation host, used when the app registers none
// with RouteUtils. It shows a ConversationFragment for the intent's target, titled with the target's name.
package io.rong.imkit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.UserInfo;

public class RongConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        String targetId = getIntent().getStringExtra(RouteUtils.TARGET_ID);
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
        setTitle(info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : targetId);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new ConversationFragment()).commit();
        }
    }
}
