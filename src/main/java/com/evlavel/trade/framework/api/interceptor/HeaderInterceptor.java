/*
 * Adds device, platform and app-version headers to every outgoing OkHttp request, and attaches the
 * saved login token except on a fixed set of endpoints. Each call copies the incoming request into
 * a builder, sets the headers, and passes only the rebuilt request on through proceed(), so later
 * interceptors and the network see the added headers.
 */
package com.evlavel.trade.framework.api.interceptor;

import android.os.Build;

import util.ViewUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("NullableProblems")
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header() replaces any value already set under the same name instead of appending, so
        // these values override matching headers set earlier in the chain.
        builder.header("reqDeviceType", "android");
        builder.header("reqDeviceName", Build.MODEL);
        builder.header("reqStartPoint", "app");
        builder.header("reqDeviceId", ViewUtils.getDeviceId());
        builder.header("systemVersion", Build.VERSION.RELEASE);
        builder.header("appVersion", AppUtils.getAppVersionName());
        // The token is read fresh from the "dc_trade" preferences on every request, so a login or
        // logout takes effect on the next call without rebuilding the client.
        String token = SPUtils.getInstance("dc_trade").getString("token");
        String url = request.url().toString();
        //不需要添加token的请求
        if (!token.isEmpty() && !url.contains("api2/order/getRealProfit")
                && !url.contains("api2/common/setFcmToken")
                && !url.contains("api2/common/getConfigData")
                && !url.contains("api2/account/getAccountByDeviceId")
                && !url.contains("api2/edition/getNewEdition")) {
            // The token is sent only when a non-empty one is stored and the URL contains none of
            // the five excluded paths; the test is a substring match on the full URL, so
            // ".../api2/edition/getNewEdition?v=2" also goes without a token.
            builder.header("token", token);
        }
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
