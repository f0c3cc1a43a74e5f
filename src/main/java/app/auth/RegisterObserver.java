/*
 * Handles the register request the same way LoginObserver handles login. It adds its subscription
 * to the RegisterFragment through addDisposable. On success it passes the returned UserInfo to the
 * hosting LoginActivity with flag 1, where the login paths pass 2. Failures use ApiObserver's
 * default handling.
 */
package app.auth;

import androidx.fragment.app.FragmentActivity;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.ui.login.LoginActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public final class RegisterObserver extends ApiObserver {
    public final RegisterFragment fragment;

    public RegisterObserver(RegisterFragment registerFragment,FragmentActivity activity) {
        super(activity, true);
        this.fragment = registerFragment;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        this.fragment.addDisposable(disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        LoginActivity activity = (LoginActivity) this.fragment.getActivity();
        // A detached fragment drops the result.
        if (activity != null) {
            activity.onLoginSuccess(1, userInfo);
        }
    }
}
