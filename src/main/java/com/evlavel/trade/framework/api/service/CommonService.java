/*
 * Declares app-wide Retrofit endpoints for push token and attribution registration, config fetch,
 * messages and the upgrade check. Each method returns a cold Observable from the RxJava3 call
 * adapter, so the HTTP request is sent only when something subscribes, and again on every new
 * subscription. A leading slash makes each path resolve against the host root of the base URL.
 */
package com.evlavel.trade.framework.api.service;

import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.framework.api.model.VersionInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for app-wide calls. Each call returns an Observable wrapping an HttpResult.
 */
public interface CommonService {

    @POST("/api2/common/setFcmToken")
    Observable<HttpResult<String>> setFcmToken(@Body Map<String, String> param);

    @GET("/api2/common/getConfigData")
    Observable<HttpResult<ConfigInfo>> getConfig(@Query("versionCode") int appVersion);

    /**
     * The request is form-encoded, so adjustIds travels as a single adjustDto form field rather
     * than as a JSON body.
     */
    @FormUrlEncoded
    @POST("/api2/common/setAdjustIds ")
    Observable<HttpResult<String>> setAdjustIds(@Field("adjustDto") String adjustIds);

    @POST("/api2/message/list")
    Observable<HttpResult<BaseListEntity<MessageInfo>>> getMessageList(@Body Map<String, Object> param);

    @GET("/api2/message/getMessageById")
    Observable<HttpResult<MessageInfo>> getMessageDetailById(@Query("id") String id);

    @POST("/api2/edition/getNewEdition")
    Observable<HttpResult<VersionInfo>> checkUpgrade(@Body Map<String, Object> param);
}
