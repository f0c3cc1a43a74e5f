/*
 * Sends two real calls through ApiClient and the app's service interfaces to a MockWebServer, then
 * inspects the recorded requests for the headers HeaderInterceptor adds. setUp points
 * ApiClient.BASE_URL at the local port and stores token "tok-1" in the "dc_trade" preferences
 * before any call. tearDown removes the token and stops the server. call() subscribes as the app
 * does and pumps the main looper until ApiObserver delivers data. The first test expects the
 * device headers plus the token, and the config request expects the same device headers with no
 * token.
 */
package com.evlavel.trade.framework.api.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.CheckInInfo;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.service.CommonService;
import com.evlavel.trade.framework.api.service.UserService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ViewUtils;

/** O11: HeaderInterceptor's headers reach a local server through ApiClient and the app's services. */
@RunWith(RobolectricTestRunner.class)
public class O11HeaderTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        ApiClient.BASE_URL = "http://127.0.0.1:" + server.getPort();
        // The token must be stored before the call, because the interceptor reads it when each
        // request is sent.
        SPUtils.getInstance("dc_trade").put("token", "tok-1");
    }

    @After
    public void tearDown() throws Exception {
        // The token is removed so it does not remain in the shared preferences after this test.
        SPUtils.getInstance("dc_trade").remove("token");
        server.shutdown();
    }

    /** Subscribes as the app does (io, then main thread, ApiObserver) and idles until onSuccess. */
    private <T> T call(Observable<HttpResult<T>> observable) throws InterruptedException {
        AtomicReference<T> data = new AtomicReference<>();
        // The result is delivered on the main thread. Under Robolectric that only happens when the
        // test idles the main looper, which the loop below does.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<T>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(T result) {
                        data.set(result);
                    }
                });
        // This polls at most 500 times with 10 ms sleeps, about 5 seconds, and stops as soon as
        // onSuccess has stored data. If nothing arrives, call returns null.
        for (int i = 0; i < 500 && data.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.get();
    }

    @Test
    public void headersAndTokenReachTheServer() throws Exception {
        // clockDayCount is a JSON string and todayOnlineMinute a number, matching the String and
        // int assertions below.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"clockDayCount\":\"3\",\"todayOnlineMinute\":12}}"));
        CheckInInfo info = call(ApiClient.getInstance().create(UserService.class).getCheckInInfo());
        assertEquals("3", info.getClockDayCount());
        assertEquals(12, info.getTodayOnlineMinute());

        // takeRequest waits up to 5 seconds and returns null if no request came.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api2/clock_day/user_clock_info", request.getPath());
        assertEquals("android", request.getHeader("reqDeviceType"));
        // Build.MODEL and Build.VERSION.RELEASE are the values Robolectric's emulated device
        // reports, so the header must copy them.
        assertEquals(Build.MODEL, request.getHeader("reqDeviceName"));
        assertEquals("app", request.getHeader("reqStartPoint"));
        assertEquals(ViewUtils.getDeviceId(), request.getHeader("reqDeviceId"));
        assertEquals(Build.VERSION.RELEASE, request.getHeader("systemVersion"));
        assertEquals(AppUtils.getAppVersionName(), request.getHeader("appVersion"));
        assertEquals("tok-1", request.getHeader("token"));
    }

    @Test
    public void excludedPathsGetTheHeadersWithoutToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"email\":\"cs@example.com\"}}"));
        ConfigInfo config = call(ApiClient.getInstance().create(CommonService.class).getConfig(7));
        assertEquals("cs@example.com", config.getEmail());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // getConfig(7) puts the version code into the query string.
        assertEquals("/api2/common/getConfigData?versionCode=7", request.getPath());
        assertEquals("android", request.getHeader("reqDeviceType"));
        assertEquals(ViewUtils.getDeviceId(), request.getHeader("reqDeviceId"));
        // A token was stored in setUp, yet this request has no token header. That shows this path
        // is treated differently from the check-in path.
        assertNull(request.getHeader("token"));
    }
}
