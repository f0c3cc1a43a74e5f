/*
 * Retrofit endpoints for tradable assets, chart history, order creation and lookup, and realtime
 * profit. Asset lists come either flat or grouped into a map of lists. Each of those two has a
 * twin with a pre-prefixed path and the same response shape. Orders are created and listed from
 * caller-built Object maps, then fetched one at a time by id.
 */
package com.evlavel.trade.framework.api.service;

import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.ChartDot;
import com.evlavel.trade.framework.api.model.OrderInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TradeService {

    @GET("/api2/hb/assetList")
    Observable<HttpResult<List<AssetsInfo>>> getAllAssets();

    @GET("/api2/hb/newAssetList")
    Observable<HttpResult<Map<String, List<AssetsInfo>>>> getGroupedAssets();

    /**
     * The Java parameter assetCode is sent under the query key assetName. searchType and lineType
     * are always sent because int values can never be null.
     */
    @GET("/api2/hb/selectCurrentMinHbTrade")
    Observable<HttpResult<List<ChartDot>>> getOldChartData(@Query("assetName") String assetCode, @Query("searchType") int searchType,
                                                    @Query("lineType") int lineType);

    @POST("/api2/order/add")
    Observable<HttpResult<OrderInfo>> createOrder(@Body Map<String, Object> param);

    @GET("/api2/order/getOne")
    Observable<HttpResult<OrderInfo>> getOrder(@Query("id") String id);

    @GET("/api2/hb/preAssetList")
    Observable<HttpResult<List<AssetsInfo>>> getPreAllAssets();

    @GET("/api2/hb/preNewAssetList")
    Observable<HttpResult<Map<String, List<AssetsInfo>>>> getPreGroupedAssets();

    @GET("/api2/order/getRealProfit")
    Observable<HttpResult<List<String>>> getRealtimeProfit();

    @POST("/api2/order/list")
    Observable<HttpResult<BaseListEntity<OrderInfo>>> orderList(@Body Map<String, Object> param);
}
