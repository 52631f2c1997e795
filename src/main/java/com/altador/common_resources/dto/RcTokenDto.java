/*
 * Holds the token, user id, name and portrait used to connect to the RongCloud service, all
 * strings with getters only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 融云 token
public class RcTokenDto implements Serializable {
    private String token;
    private String userId; //融云用户ID
    private String userName;
    private String userPortrait; //头像地址

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }
}
