/*
 * Event carrying the WeChat login code, fixed at construction and only read by subscribers.
 */
package com.altador.common_resources.event;

/**
 * Describe:微信授权登录返回的code
 */
public class GetWXCode {

    private String code;

    public GetWXCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
