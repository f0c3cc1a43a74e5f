/*
 * Single Retrofit lookup returning a VideoInfo list; the module argument is sent as the videoCode
 * query parameter.
 */
package com.evlavel.trade.framework.api.service;

import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.VideoInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TutorialService {

    @GET("/api2/video/get_by_code")
    Observable<HttpResult<List<VideoInfo>>> videoList(@Query("videoCode") String module);
}
