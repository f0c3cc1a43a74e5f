/*
 * Response wrapper that Gson fills through its private fields; it has only getters.
 */
package com.evlavel.trade.framework.api;

/**
 * 接口返回的统一外壳 {code, msg, data}
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
