/*
 * Holds the same three user fields as RcTokenDto, without the token, all strings with getters
 * only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 融云用户信息（按融云ID查询）
public class RcUserInfoDto implements Serializable {
    private String userId; //融云用户ID
    private String userName;
    private String userPortrait; //头像地址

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
