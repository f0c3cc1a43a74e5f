package com.evlavel.trade.framework.api;

import com.evlavel.trade.framework.api.interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端: Gson 解析 HttpResult, 接口返回 RxJava3 Observable, 每个请求带 HeaderInterceptor 的请求头
 */
public class ApiClient {

    /**
     * 服务器地址, 不带结尾的 "/" (接口路径都以 "/api2/" 开头). 由系统属性 trade.baseUrl 设置.
     */
    public static String BASE_URL = System.getProperty("trade.baseUrl", "https://api.service.example");
    /**
     * 文件服务器地址, 配置接口返回后写入 (ConfigInfo.ossUrl), 之前为 null
     */
    public static String OSS_URL;

    private final OkHttpClient okHttpClient;

    private ApiClient() {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
    }

    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 按当前的 BASE_URL 建接口, 改了 BASE_URL 之后的下一个请求就用新地址.
     * 请求在订阅的线程上同步执行, 调用方自己 subscribeOn(io)
     */
    public <T> T create(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .build();
        return retrofit.create(service);
    }
}
