/*
 * Holds a temporary credential set: access key id, key secret, security token and expiration, all
 * strings with plain accessors. The fields start with capitals while the accessors use camel case,
 * so mappers that read fields and mappers that read properties see different key names. Unlike its
 * neighbours, it is not Serializable.
 */
package com.altador.common_resources.dto;

public class STSDto {
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }
}
