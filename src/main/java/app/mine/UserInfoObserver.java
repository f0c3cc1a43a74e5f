/*
 * Stores the fetched UserInfo as JSON under the user key in the dc_trade preferences. It takes its
 * account of type 1 as demo_account, then has MineFragment refresh its user info.
 */
package app.mine;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;

import io.reactivex.rxjava3.disposables.Disposable;

public final class UserInfoObserver extends ApiObserver {
    public final MineFragment fragment;

    public UserInfoObserver(MineFragment fragment, FragmentActivity activity) {
        super(activity, false);
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        fragment.addDisposable(d);
    }

    @Override
    public void onSuccess(Object o) {
        UserInfo response = (UserInfo) o;
        SPUtils.getInstance("dc_trade").put("user", GsonUtils.toJson(response));
        // Each type-1 account overwrites demo_account, so with several the last in list order is
        // kept. With none, the previously stored demo account stays.
        for (MemberAccount account: response.getMemberAccountListVo()) {
            if (1 == account.getAccountType()) {
                SPUtils.getInstance("dc_trade").put("demo_account", GsonUtils.toJson(account));
            }
        }
        MineFragment.refreshUserInfo(fragment);
    }
}
