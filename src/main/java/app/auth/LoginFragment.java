/*
 * Login screen fragment: it builds its view binding by hand, wires each button to a listener, and
 * asks the server for user accounts bound to this device id. The check runs silently when the view
 * is created, only to reveal the fast-login button. A non-silent run also logs in directly when
 * there is one account, or opens LoginUserDialog when there are several. Each subscription is
 * handed to addDisposable, and results are handled on the main thread.
 */
package app.auth;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;


import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.login.LoginActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.databinding.FragmentLoginBinding;
import app.dialog.ActionClickListener;
import app.ui.common.BaseBindingFragment;
import app.ui.common.MultiActionClickListener;
import util.ViewUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.viewbinding.ViewBinding;

public class LoginFragment extends BaseBindingFragment {
    public static final int DEFAULT_TYPE = 0;

    /**
     * When silent is true the check only reveals the fast-login button and hides failures.
     * When silent is false it also logs in or opens a picker.
     */
    public final void loadBindUsers(final boolean silent) {
        // The device id from ViewUtils selects which bound accounts are fetched. The observer's
        // second constructor flag is !silent, so a silent check passes false.
        ApiClient.getInstance().create(UserService.class).getBindUserList(ViewUtils.getDeviceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).throttleFirst(150L, TimeUnit.MILLISECONDS).subscribe(new ApiObserver(getActivity(), !silent) {
            @Override
            public final void onSuccess(Object obj) {
                List list = (List) obj;
                // A null or empty list, or a detached fragment, leaves the fast-login button
                // hidden and does nothing else.
                if (LoginFragment.this.getActivity() != null && list != null && list.size() != 0) {
                    ((FragmentLoginBinding) LoginFragment.this.binding).btnLoginFast.setVisibility(View.VISIBLE);
                    if (!silent) {
                        // One account logs in at once with flag 2, the same flag a password login
                        // uses. Two or more open a picker whose kind-0 ItemSelectListener indexes
                        // the same list.
                        if (list.size() == 1) {
                            UserInfo userInfo = (UserInfo) list.get(0);
                            LoginActivity activity = (LoginActivity) LoginFragment.this.getActivity();
                            if (activity != null) {
                                activity.onLoginSuccess(2, userInfo);
                                return;
                            }
                            return;
                        }
                        new LoginUserDialog(LoginFragment.this.getActivity(), list, new ItemSelectListener(LoginFragment.this, list, 0)).show();
                    }
                }
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The subscription goes to the fragment through addDisposable, as in LoginObserver
                // and RegisterObserver.
                LoginFragment.this.addDisposable(disposable);
            }

            @Override
            public final void onFailure(String str) {
                // Silent checks swallow failures, so the background check never reaches
                // ApiObserver's error handling.
                if (!silent) {
                    super.onFailure(str);
                }
            }
        });
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The view is inflated without attaching it to the parent. Its root must be a ScrollView
        // for the cast in the binding constructor.
        View inflate = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
        // Each required view is looked up in turn and id keeps the last one tried. If any lookup
        // returns null, the exception below names that view; e.g. a layout lacking et_password
        // reports et_password.
        int id = R.id.btn_login;
        Button button = (Button) ViewUtils.findChildViewById(id, inflate);
        if (button != null) {
            id = R.id.btn_login_facebook;
            LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
            if (linearLayout != null) {
                id = R.id.btn_login_fast;
                Button button2 = (Button) ViewUtils.findChildViewById(id, inflate);
                if (button2 != null) {
                    id = R.id.btn_login_google;
                    LinearLayout linearLayout3 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
                    if (linearLayout3 != null) {
                        id = R.id.et_password;
                        EditText editText = (EditText) ViewUtils.findChildViewById(id, inflate);
                        if (editText != null) {
                            id = R.id.et_username;
                            EditText editText2 = (EditText) ViewUtils.findChildViewById(id, inflate);
                            if (editText2 != null) {
                                id = R.id.layout_third_login;
                                LinearLayout linearLayout2 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
                                if (linearLayout2 != null) {
                                    return new FragmentLoginBinding((ScrollView) inflate, button, linearLayout, button2, linearLayout3, editText, editText2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((FragmentLoginBinding) this.binding).etUsername.setHint(R.string.login_user_hint);
        ((FragmentLoginBinding) this.binding).etPassword.setHint(R.string.login_password_hint);
        ((FragmentLoginBinding) this.binding).etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((FragmentLoginBinding) this.binding).btnLogin.setOnClickListener(new LoginClickListener(this, 0));
        ((FragmentLoginBinding) this.binding).btnLoginFast.setOnClickListener(new MultiActionClickListener(this, 2));
        ((FragmentLoginBinding) this.binding).btnLoginGoogle.setOnClickListener(new ActionClickListener(this, 2));
        ((FragmentLoginBinding) this.binding).btnLoginFacebook.setOnClickListener(new LoginClickListener(this, 1));
        // This runs after the listeners are set, so the fast-login button can become visible as
        // soon as the silent check returns.
        loadBindUsers(true);
    }
}
