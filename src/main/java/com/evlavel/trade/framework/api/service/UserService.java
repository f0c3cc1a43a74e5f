/*
 * Retrofit endpoints for sign-up and login, profile and account reads, avatar upload, daily
 * check-in, invitations, coupons, levels, messages and FAQs. The login variants return UserInfo,
 * and getBindUserList returns a list of UserInfo for one device id. As with the other service
 * interfaces, each Observable issues its request on subscription. Paged calls take a pageNum and
 * pageSize query pair.
 */
package com.evlavel.trade.framework.api.service;

import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.CheckInDetail;
import com.evlavel.trade.framework.api.model.CheckInInfo;
import com.evlavel.trade.framework.api.model.CouponInfo;
import com.evlavel.trade.framework.api.model.FaqInfo;
import com.evlavel.trade.framework.api.model.InviteInfo;
import com.evlavel.trade.framework.api.model.InviteRecord;
import com.evlavel.trade.framework.api.model.LevelInfo;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.framework.api.model.UserInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserService {

    /**
     * register takes Object values while login takes only String values, so the same map cannot be
     * passed to both without a conversion.
     */
    @POST("/api2/member/jwt/register")
    Observable<HttpResult<UserInfo>> register(@Body Map<String, Object> param);

    @POST("/api2/member/jwt/login")
    Observable<HttpResult<UserInfo>> login(@Body Map<String, String> param);

    @POST("/api2/member/jwt/thirdSourceLogin")
    Observable<HttpResult<UserInfo>> thirdSourceLogin(@Body Map<String, Object> param);

    @GET("/api2/member/jwt/loginByDeviceId")
    Observable<HttpResult<List<UserInfo>>> getBindUserList(@Query("deviceId") String deviceId);

    @GET("/api2/member/jwt/logout")
    Observable<HttpResult<String>> logout();

    /**
     * Fetches a MemberAccount by device rather than by user id. platform and channelCode are int
     * query values, so they are always present in the URL.
     */
    @GET("/api2/account/getAccountByDeviceId")
    Observable<HttpResult<MemberAccount>> getDemoAccount(@Query("deviceId") String deviceId, @Query("platform") int platform, @Query("channelCode") int channelCode);

    @POST("/api2/member/resetPwd")
    Observable<HttpResult<Map<String, String>>> resetPassword(@Body Map<String, String> param);

    /**
     * Multipart request: the caller must build the whole MultipartBody.Part, including its form
     * name and file name, because the annotation here supplies neither.
     */
    @Multipart
    @POST("/api2/common/uploadAvatar")
    Observable<HttpResult<String>> uploadAvatar(@Part MultipartBody.Part file);

    @GET("/api2/invite_award/list_my_invite_award_record")
    Observable<HttpResult<BaseListEntity<InviteRecord>>> inviteList(@Query("pageNum") int page, @Query("pageSize") int pageSize);

    /**
     * Takes no parameters, so nothing in the call itself identifies the user checking in.
     */
    @GET("/api2/clock_day/today_clock_in")
    Observable<HttpResult<String>> checkIn();

    @GET("/api2/member/getMemberInfoById")
    Observable<HttpResult<UserInfo>> getUserInfo(@Query("id") String userId);

    @POST("/api2/member/updateMember")
    Observable<HttpResult<String>> updateMember(@Body Map<String, String> param);

    @GET("/api2/account/getAccountById")
    Observable<HttpResult<MemberAccount>> getAccountById(@Query("id") String id);

    @GET("/api2/clock_day/user_clock_info")
    Observable<HttpResult<CheckInInfo>> getCheckInInfo();

    @GET("/api2/clock_day/clock_coupon_detail")
    Observable<HttpResult<CheckInDetail>> checkInDetail();

    @GET("/api2/invite_award/get_my_invite_award_info")
    Observable<HttpResult<InviteInfo>> getInviteInfo();

    /**
     * Uses the same path, verb and types as CommonService.getMessageList, so either interface can
     * fetch messages.
     */
    @POST("/api2/message/list")
    Observable<HttpResult<BaseListEntity<MessageInfo>>> getMessageList(@Body Map<String, Object> param);

    @GET("/api2/coupon/listMyCoupon")
    Observable<HttpResult<BaseListEntity<CouponInfo>>> couponList(@Query("pageNum") int page, @Query("pageSize") int pageSize, @Query("status") int status);

    @POST("/api2/level/list")
    Observable<HttpResult<List<LevelInfo>>> levelList();

    @POST("/api2/answer/list")
    Observable<HttpResult<List<FaqInfo>>> getFaqList();
}
