/*
 * Receives a fresh UserInfo after a withdraw status change and stores it as JSON under "user" in
 * the "dc_trade" SharedPreferences. It also stores any account of type 1 under "demo_account". Its
 * subscription is tied to the WithdrawRecordFragment through addDisposable.
 */
package app.transactions;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;
import io.reactivex.rxjava3.disposables.Disposable;

public final class UserInfoObserver extends ApiObserver {
    public final WithdrawRecordFragment parent;

    public UserInfoObserver(WithdrawRecordFragment parent, FragmentActivity activity) {
        super(activity, false);
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        this.parent.addDisposable(d);
    }

    @Override
    public void onSuccess(Object response) {
        final UserInfo userInfo = (UserInfo) response;
        SPUtils.getInstance("dc_trade").put("user", GsonUtils.toJson(userInfo));
        // When several accounts have type 1, each one overwrites the last, so the final one in the
        // list is kept. When none has type 1, the earlier "demo_account" value stays.
        for (final MemberAccount account : userInfo.getMemberAccountListVo()) {
            if (1 == account.getAccountType()) {
                SPUtils.getInstance("dc_trade").put("demo_account", GsonUtils.toJson(account));
            }
        }
    }
}
