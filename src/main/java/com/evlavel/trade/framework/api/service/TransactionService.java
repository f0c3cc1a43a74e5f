/*
 * Paged Retrofit lookups for deposit and withdrawal history. Both calls take the same pageNum and
 * pageSize query pair and return a BaseListEntity of records, so one paging routine can drive
 * either.
 */
package com.evlavel.trade.framework.api.service;

import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.DepositInfo;
import com.evlavel.trade.framework.api.model.WithdrawInfo;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TransactionService {

    @GET("/api2/depositRecord/list")
    Observable<HttpResult<BaseListEntity<DepositInfo>>> depositRecord(@Query("pageNum") int page, @Query("pageSize") int pageSize);

    @GET("/api2/withdrawRecord/list")
    Observable<HttpResult<BaseListEntity<WithdrawInfo>>> withdrawRecord(@Query("pageNum") int page, @Query("pageSize") int pageSize);
}
