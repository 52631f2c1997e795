/*
 * Read-only set of WeChat Pay request values, all strings, each read through its own getter and
 * copied one by one into the payment request.
 */
package com.altador.common_resources.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 微信支付参数，逐项填入 PayReq
public class WeChatPayDto implements Serializable {
    private String appId;
    /**
     * With Gson's default naming each field name must match its JSON key exactly, which is why
     * partnerid and appId keep their differing case.
     */
    private String partnerid;
    private String prepayid;
    // JSON 中叫 package，package 是 Java 关键字
    @SerializedName("package")
    private String package1;
    private String nonceStr;
    private String sign;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage1() {
        return package1;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
