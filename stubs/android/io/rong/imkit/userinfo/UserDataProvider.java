// Stand-in for RongCloud IM (IMKit 5.x): where the kit asks the app for a user's name and portrait.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    private UserDataProvider() {
    }

    public interface UserInfoProvider {
        /**
         * The user's info, or null when it comes later: then the app calls
         * RongUserInfoManager.getInstance().refreshUserInfoCache(info) once it has it.
         */
        UserInfo getUserInfo(String userId);
    }
}
