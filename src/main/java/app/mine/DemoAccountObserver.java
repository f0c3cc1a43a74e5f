/*
 * Saves a fetched MemberAccount as JSON under demo_account in the dc_trade preferences, the same
 * key UserInfoObserver writes. It then has MineFragment refresh its user info.
 */
package app.mine;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.MemberAccount;

import io.reactivex.rxjava3.disposables.Disposable;

public final class DemoAccountObserver extends ApiObserver {
    public final MineFragment fragment;

    public DemoAccountObserver(MineFragment fragment, FragmentActivity activity) {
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
        MemberAccount response = (MemberAccount) o;
        SPUtils.getInstance("dc_trade").put("demo_account", GsonUtils.toJson(response));
        // Runs after the write, so the refresh comes after the stored account has changed.
        MineFragment.refreshUserInfo(fragment);
    }
}
