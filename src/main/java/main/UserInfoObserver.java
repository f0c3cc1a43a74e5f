/*
 * Saves the refreshed user profile as JSON under "user" in the "dc_trade" preferences. Any account
 * of type 1 is also saved under "demo_account". The main activity is then told to refresh its
 * account display. The Disposable goes to the activity.
 */
package main;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.ui.MainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 主页 onResume 时刷新用户信息：保存 "user" 和模拟账户，再刷新账户余额
 */
public final class UserInfoObserver extends ApiObserver<UserInfo> {

    public final MainActivity activity;

    public UserInfoObserver(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }

    @Override
    protected void onSuccess(UserInfo userInfo) {
        SPUtils.getInstance("dc_trade").put("user", GsonUtils.toJson(userInfo));
        // With several type 1 accounts, the last one in the list is the one left stored. With
        // none, the previous "demo_account" entry stays.
        for (MemberAccount account : userInfo.getMemberAccountListVo()) {
            if (1 == account.getAccountType()) {
                SPUtils.getInstance("dc_trade").put("demo_account", GsonUtils.toJson(account));
            }
        }
        // Runs only after both preference writes have been put.
        activity.refreshAccountUi();
    }
}
