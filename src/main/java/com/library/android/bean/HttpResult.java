/*
 * Holds one backend response: a status code, a message, and a payload whose type T each call
 * chooses. It has getters only.
 */
package com.library.android.bean;

/**
 * 接口统一返回结构
 * JSON: {"code":"1","message":"...","data":...}; code "1" is success (Common.HTTP.SUCCESS).
 */
public class HttpResult<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
