/*
 * Receives the result of the password login request sent by LoginClickListener. Its subscription
 * is handed to the fragment through addDisposable. A successful UserInfo is passed to the hosting
 * LoginActivity with flag 2, and failures go to ApiObserver's own handling, since onFailure is not
 * overridden.
 */
package app.auth;

import androidx.fragment.app.FragmentActivity;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.ui.login.LoginActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public final class LoginObserver extends ApiObserver {
    public final LoginFragment fragment;

    public LoginObserver(LoginFragment fragment,FragmentActivity activity) {
        // The second flag is true, matching the non-silent bind-user check.
        super(activity, true);
        this.fragment = fragment;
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
            activity.onLoginSuccess(2, userInfo);
        }
    }
}
