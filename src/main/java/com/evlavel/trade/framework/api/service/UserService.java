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

import j5.n_2;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for account, profile, check-in, invite, coupon, message, level and FAQ data.
 */
public interface UserService {

    /**
     * register and thirdSourceLogin take Object values, while login takes only strings.
     */
    @POST("/api2/member/jwt/register")
    n_2<HttpResult<UserInfo>> register(@Body Map<String, Object> param);

    @POST("/api2/member/jwt/login")
    n_2<HttpResult<UserInfo>> login(@Body Map<String, String> param);

    @POST("/api2/member/jwt/thirdSourceLogin")
    n_2<HttpResult<UserInfo>> thirdSourceLogin(@Body Map<String, Object> param);

    /**
     * For the given device id this returns a list of users, not a single UserInfo.
     */
    @GET("/api2/member/jwt/loginByDeviceId")
    n_2<HttpResult<List<UserInfo>>> getBindUserList(@Query("deviceId") String deviceId);

    @GET("/api2/member/jwt/logout")
    n_2<HttpResult<String>> logout();

    /**
     * platform and channelCode are sent as decimal query ints alongside deviceId.
     */
    @GET("/api2/account/getAccountByDeviceId")
    n_2<HttpResult<MemberAccount>> getDemoAccount(@Query("deviceId") String deviceId, @Query("platform") int platform, @Query("channelCode") int channelCode);

    @POST("/api2/member/resetPwd")
    n_2<HttpResult<Map<String, String>>> resetPassword(@Body Map<String, String> param);

    @Multipart
    @POST("/api2/common/uploadAvatar")
    n_2<HttpResult<String>> uploadAvatar(@Part MultipartBody.Part file);

    @GET("/api2/invite_award/list_my_invite_award_record")
    n_2<HttpResult<BaseListEntity<InviteRecord>>> inviteList(@Query("pageNum") int page, @Query("pageSize") int pageSize);

    @GET("/api2/clock_day/today_clock_in")
    n_2<HttpResult<String>> checkIn();

    @GET("/api2/member/getMemberInfoById")
    n_2<HttpResult<UserInfo>> getUserInfo(@Query("id") String userId);

    @POST("/api2/member/updateMember")
    n_2<HttpResult<String>> updateMember(@Body Map<String, String> param);

    @GET("/api2/account/getAccountById")
    n_2<HttpResult<MemberAccount>> getAccountById(@Query("id") String id);

    @GET("/api2/clock_day/user_clock_info")
    n_2<HttpResult<CheckInInfo>> getCheckInInfo();

    @GET("/api2/clock_day/clock_coupon_detail")
    n_2<HttpResult<CheckInDetail>> checkInDetail();

    @GET("/api2/invite_award/get_my_invite_award_info")
    n_2<HttpResult<InviteInfo>> getInviteInfo();

    /**
     * Uses the same path, body and response type as CommonService.getMessageList.
     */
    @POST("/api2/message/list")
    n_2<HttpResult<BaseListEntity<MessageInfo>>> getMessageList(@Body Map<String, Object> param);

    /**
     * status is sent as an int filter alongside the two page parameters.
     */
    @GET("/api2/coupon/listMyCoupon")
    n_2<HttpResult<BaseListEntity<CouponInfo>>> couponList(@Query("pageNum") int page, @Query("pageSize") int pageSize, @Query("status") int status);

    @POST("/api2/level/list")
    n_2<HttpResult<List<LevelInfo>>> levelList();

    @POST("/api2/answer/list")
    n_2<HttpResult<List<FaqInfo>>> getFaqList();
}
