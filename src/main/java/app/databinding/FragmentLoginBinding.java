/*
 * View binding for the login layout, built by LoginFragment.inflateBinding only after it has
 * checked each view, so on that path no field is null. The Google and Facebook entries are
 * LinearLayouts used as clickable rows.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * fragment_login 的视图绑定：账号密码登录、快捷登录和第三方登录按钮
 */
public final class FragmentLoginBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button btnLogin;
    public final LinearLayout btnLoginFacebook;
    public final Button btnLoginFast;
    public final LinearLayout btnLoginGoogle;
    public final EditText etPassword;
    public final EditText etUsername;

    /**
     * Order matters: Facebook comes before fast and Google, and password before username.
     * LoginFragment passes the views in this order.
     */
    public FragmentLoginBinding(ScrollView rootView, Button btnLogin, LinearLayout btnLoginFacebook, Button btnLoginFast, LinearLayout btnLoginGoogle, EditText etPassword, EditText etUsername) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnLoginFacebook = btnLoginFacebook;
        this.btnLoginFast = btnLoginFast;
        this.btnLoginGoogle = btnLoginGoogle;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
