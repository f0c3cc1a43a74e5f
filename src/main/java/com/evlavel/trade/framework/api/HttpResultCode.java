/*
 * Result codes read from HttpResult bodies. ApiObserver.onNext branches on SUCCESS, TOKEN_INVALID,
 * RESULT_CODE_10001 and RESULT_CODE_3017, and every other code goes to onFailure.
 */
package com.evlavel.trade.framework.api;

public class HttpResultCode {

    /**
     * 请求成功
     */
    public static final int SUCCESS = 0;
    /**
     * token过期
     */
    public static final int TOKEN_INVALID = 401;
    /**
     * 余额不足
     */
    public static final int RESULT_CODE_10001 = 10001;
    /**
     * From here through RESULT_CODE_20002 the codes have no branch of their own in
     * ApiObserver.onNext.
     */
    public static final int RESULT_CODE_10002 = 10002;
    public static final int RESULT_CODE_10003 = 10003;
    public static final int RESULT_CODE_10004 = 10004;
    public static final int RESULT_CODE_10005 = 10005;
    public static final int RESULT_CODE_10006 = 10006;
    public static final int RESULT_CODE_20001 = 20001;
    public static final int RESULT_CODE_20002 = 20002;
    public static final int RESULT_CODE_3017 = 3017;

}
