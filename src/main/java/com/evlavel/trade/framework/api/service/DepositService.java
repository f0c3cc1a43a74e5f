/*
 * Retrofit endpoints for the deposit product catalogue, payment submission and the withdrawal
 * lifecycle. Callers build the request bodies as string-to-string maps. The three withdrawal POSTs
 * share the WithdrawTip response type, while the cancellation call is a GET keyed by record id.
 */
package com.evlavel.trade.framework.api.service;

import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.DepositProduct;
import com.evlavel.trade.framework.api.model.DepositUnion;
import com.evlavel.trade.framework.api.model.WithdrawInfo;
import com.evlavel.trade.framework.api.model.WithdrawTip;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DepositService {

    @GET("/api2/product/list")
    Observable<HttpResult<List<DepositProduct>>> productList();

    /**
     * The result is an untyped string map, so callers read its keys directly instead of going
     * through a model class.
     */
    @POST("/api2/pay/pay1.4")
    Observable<HttpResult<Map<String, String>>> deposit(@Body Map<String, String> param);

    @POST("/api2/withdrawRecord/add")
    Observable<HttpResult<WithdrawTip>> withdraw(@Body Map<String, String> param);

    @POST("/api2/withdrawRecord/withdraw2")
    Observable<HttpResult<WithdrawTip>> withdraw2(@Body Map<String, String> param);

    @POST("/api2/withdrawRecord/getWithdrawStatus")
    Observable<HttpResult<WithdrawTip>> withdrawStatus(@Body Map<String, String> param);

    @GET("/api2/withdrawRecord/memberCancelWithdraw")
    Observable<HttpResult<WithdrawInfo>> getWithdrawCancelRequest(@Query("id") String id);

    /**
     * Sits in the same product path family as productList but returns a DepositUnion instead of a
     * flat list.
     */
    @GET("/api2/product/listRelease")
    Observable<HttpResult<DepositUnion>> newProductList();
}
