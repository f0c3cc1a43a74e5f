/*
 * Keeps login state and the signed-in user's data in the "dc_trade" SPUtils store, parsing JSON
 * values with GsonUtils on each read instead of caching them. Every static getter goes back to the
 * store, so getUserId and getRealAccount each re-read and re-parse "user" on every call. The two
 * instance fields hold session UI state and are reached through the instance held by SharedState.
 */
package account;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.model.CouponInfo;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;

/**
 * 登录状态与账户信息，读写 SPUtils "dc_trade"：
 * "login" 是否登录，"user" 用户信息，"demo_account" 模拟账户，"config" 配置
 */
public final class AccountManager {

    /** 券列表选中、下单时使用的券，下单结束后清空 */
    public CouponInfo coupon;
    /** 是否显示新消息角标 */
    public boolean hasNewNotice;

    /**
     * Holder class: the shared instance is created the first time SharedState is loaded.
     */
    public static final class SharedState {
        public static final AccountManager accountManager = new AccountManager();
    }

    private static SPUtils sp() {
        return SPUtils.getInstance("dc_trade");
    }

    /**
     * 按 key 读出 JSON 并解析，没有或解析失败时返回 null
     */
    private static <T> T read(String key, Class<T> type) {
        try {
            // Any parse exception, from malformed JSON or a type mismatch, becomes null, so
            // callers cannot tell a missing key from a corrupt one.
            return GsonUtils.fromJson(sp().getString(key), type);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isLoggedIn() {
        // Read independently of "user", so this can be true while getUserInfo returns null.
        return sp().getBoolean("login", false);
    }

    /**
     * 未登录或解析失败时返回 null
     */
    public static UserInfo getUserInfo() {
        return read("user", UserInfo.class);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        sp().put("user", GsonUtils.toJson(userInfo));
    }

    /**
     * 会员 id（UID），也用作邀请码；没有用户信息时返回 ""
     */
    public static String getUserId() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getMemberResultVo() == null) {
            return "";
        }
        return userInfo.getMemberResultVo().getId();
    }

    /**
     * 真实账户（accountType 2），没有时返回 null
     */
    public static MemberAccount getRealAccount() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getMemberAccountListVo() == null) {
            return null;
        }
        // Returns the first type-2 account in list order; for types [1, 2, 2] it returns the
        // element at index 1.
        for (MemberAccount account : userInfo.getMemberAccountListVo()) {
            if (account.getAccountType() == 2) {
                return account;
            }
        }
        return null;
    }

    /**
     * 模拟账户（"demo_account"），没有时返回 null
     */
    public static MemberAccount getDemoAccount() {
        return read("demo_account", MemberAccount.class);
    }

    /**
     * 配置（"config"），没有时返回 null
     */
    public static ConfigInfo getConfig() {
        return read("config", ConfigInfo.class);
    }
}
