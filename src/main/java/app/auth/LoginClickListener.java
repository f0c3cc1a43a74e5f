/*
 * Handles the two login-screen buttons that LoginFragment wires to it. Kind 0 validates the typed
 * credentials and submits them; any other kind hands off to the hosting LoginActivity's Facebook
 * login. For kind 0 the request body is a map of username, password and a stored app instance id,
 * and the response goes to LoginObserver. A validation failure shows a CommonDialog instead of
 * sending anything.
 */
package app.auth;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;


import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.login.LoginActivity;

import app.databinding.FragmentLoginBinding;
import app.dialog.CommonDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;

    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment,int kind) {
        this.kind = kind;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                LoginFragment loginFragment = this.fragment;
                // With no activity there is no context for the dialogs or the observer, so the
                // click is ignored.
                if (loginFragment.getActivity() != null) {
                    HashMap<String,String> hashMap = new HashMap<>();
                    // Both fields are trimmed, so input made only of spaces counts as empty.
                    String usernameInput = ((FragmentLoginBinding) loginFragment.binding).etUsername.getText().toString().trim();
                    String passwordInput = ((FragmentLoginBinding) loginFragment.binding).etPassword.getText().toString().trim();
                    Dialog dialog = null;
                    // The username is checked first, so if both fields are empty only the username
                    // tip is shown.
                    if (TextUtils.isEmpty(usernameInput)) {
                        dialog = new CommonDialog(loginFragment.getActivity(),loginFragment.getResources().getString(R.string.wrong_username_tip),null,false);
                    } else if (TextUtils.isEmpty(passwordInput)) {
                        dialog = new CommonDialog(loginFragment.getActivity(),loginFragment.getResources().getString(R.string.empty_password_tip),null,false);
                    } else {
                        hashMap.put("username",usernameInput);
                        hashMap.put("password",passwordInput);
                        // The instance id is read from the "dc_trade" preferences file under the
                        // "firebase_app_id" key.
                        hashMap.put("appInstanceId", SPUtils.getInstance("dc_trade").getString("firebase_app_id"));
                        // The call runs on the IO scheduler and delivers on the main thread, where
                        // LoginObserver touches the UI. throttleFirst lets through only the first
                        // emission in any 150 ms window.
                        ApiClient.getInstance().create(UserService.class).login(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).throttleFirst(150L, TimeUnit.MILLISECONDS).subscribe(new LoginObserver(loginFragment,loginFragment.getActivity()));
                    }
                    if (null != dialog) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                // The cast assumes the fragment lives in LoginActivity; a detached fragment gives
                // null and the click does nothing.
                LoginActivity activity = (LoginActivity) this.fragment.getActivity();
                if (activity != null) {
                    activity.loginWithFacebook();
                    return;
                }
                return;
        }
    }
}
