/*
 * Holds the session token, auth state and profile of the signed-in account as private fields with
 * getters only. Both JSON libraries must therefore map fields by name, and renaming any field
 * stops stored data from reading back.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 登录结果；登录后以 fastjson 存入 Hawk（user_info），再由 HawkUtils 用 Gson 读回
public class LoginDto implements Serializable {
    private String authentication; //会话令牌（user_session）
    private int authStatus; //认证状态 2：已签约认证
    /**
     * Defaults to false when the key is missing from the JSON.
     */
    private boolean firstLogin; //是否首次登录
    private String id; //回收商ID
    private String avatar; //头像
    private String userName; //名称
    private String userPhone; //手机号

    public String getAuthentication() {
        return authentication;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
