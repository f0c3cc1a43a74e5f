/*
 * View binding for the register layout: account and password inputs, a privacy checkbox, the
 * register button, and Google and Facebook rows. It builds no views itself; the caller supplies
 * views it has already found, and they are kept as given without null checks.
 */
package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * fragment_register 的视图绑定：账号（邮箱或手机号）、密码、隐私协议勾选和第三方登录按钮
 */
public final class FragmentRegisterBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout btnLoginFacebook;
    public final LinearLayout btnLoginGoogle;
    public final Button btnRegister;
    public final CheckBox checkboxPrivacy;
    public final EditText etPassword;
    public final EditText etUsername;

    /**
     * Parameters follow field-name alphabetical order, so password comes before username; swapping
     * them still compiles but binds the wrong fields.
     */
    public FragmentRegisterBinding(ScrollView rootView, LinearLayout btnLoginFacebook, LinearLayout btnLoginGoogle, Button btnRegister, CheckBox checkboxPrivacy, EditText etPassword, EditText etUsername) {
        this.rootView = rootView;
        this.btnLoginFacebook = btnLoginFacebook;
        this.btnLoginGoogle = btnLoginGoogle;
        this.btnRegister = btnRegister;
        this.checkboxPrivacy = checkboxPrivacy;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
