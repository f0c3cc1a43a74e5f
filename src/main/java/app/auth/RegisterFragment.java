/*
 * Registration screen fragment: it builds its view binding by hand, masks the password field, and
 * wires the register button and the two third-party buttons to shared listener classes with kind
 * 3. It also renders the terms line as one spannable with two clickable links. Each link opens
 * WebViewActivity, passing a title and a page address under ApiClient.OSS_URL.
 */
package app.auth;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.ui.WebViewActivity;

import app.databinding.FragmentRegisterBinding;
import app.dialog.ActionClickListener;
import app.ui.common.BaseBindingFragment;
import app.ui.common.MultiActionClickListener;
import app.ui.common.ShortcutClickListener;
import util.ViewUtils;
import androidx.viewbinding.ViewBinding;

public class RegisterFragment extends BaseBindingFragment {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater,ViewGroup viewGroup) {
        // The view is inflated without attaching it to the parent. Its root must be a ScrollView
        // for the cast in the binding constructor.
        View inflate = layoutInflater.inflate(R.layout.fragment_register, viewGroup, false);
        // This follows the same pattern as LoginFragment: id keeps the last id tried, so the
        // thrown message names whichever view is missing.
        int id = R.id.btn_login_facebook;
        LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
        if (linearLayout != null) {
            id = R.id.btn_login_google;
            LinearLayout linearLayout3 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
            if (linearLayout3 != null) {
                id = R.id.btn_register;
                Button button = (Button) ViewUtils.findChildViewById(id, inflate);
                if (button != null) {
                    id = R.id.checkbox_privacy;
                    CheckBox checkBox = (CheckBox) ViewUtils.findChildViewById(id, inflate);
                    if (checkBox != null) {
                        id = R.id.et_password;
                        EditText editText = (EditText) ViewUtils.findChildViewById(id, inflate);
                        if (editText != null) {
                            id = R.id.et_username;
                            EditText editText2 = (EditText) ViewUtils.findChildViewById(id, inflate);
                            if (editText2 != null) {
                                id = R.id.layout_third_login;
                                LinearLayout linearLayout2 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
                                if (linearLayout2 != null) {
                                    // tv_protocol must be present or inflation fails;
                                    // onViewCreated later finds it again to style the terms text.
                                    id = R.id.tv_protocol;
                                    TextView textView = (TextView) ViewUtils.findChildViewById(id, inflate);
                                    if (textView != null) {
                                        return new FragmentRegisterBinding((ScrollView) inflate, linearLayout, linearLayout3, button, checkBox, editText, editText2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view,Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((FragmentRegisterBinding) this.binding).etUsername.setHint(R.string.login_user_hint);
        ((FragmentRegisterBinding) this.binding).etPassword.setHint(R.string.login_password_hint);
        ((FragmentRegisterBinding) this.binding).etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((FragmentRegisterBinding) this.binding).btnRegister.setOnClickListener(new ActionClickListener(this, 3));
        ((FragmentRegisterBinding) this.binding).btnLoginGoogle.setOnClickListener(new ShortcutClickListener(this, 3));
        ((FragmentRegisterBinding) this.binding).btnLoginFacebook.setOnClickListener(new MultiActionClickListener(this, 3));
        // SpanUtils builds one spannable: the lead-in text, then each bold link text, with " e a "
        // between them. Each setClickSpan applies to the segment appended just before it, and
        // create() puts the result on tv_protocol.
        SpanUtils.with((TextView) view.findViewById(R.id.tv_protocol)).append("Sou adulto,leio e aceito os ").append("Termos de Servi\u00e7o").setBold().setClickSpan(new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                // WebViewActivity gets the title and page address in the "h5_title" and "h5_url"
                // extras.
                Bundle bundle = new Bundle();
                bundle.putString("h5_title", RegisterFragment.this.getString(R.string.terms_of_service));
                bundle.putString("h5_url", ApiClient.OSS_URL + "/s3/contract/termsOfService.html");
                ViewUtils.startActivity(RegisterFragment.this.getActivity(), WebViewActivity.class, bundle);
            }

            @Override
            public final void updateDrawState(TextPaint textPaint) {
                // super applies the default link styling first, which the next lines override.
                super.updateDrawState(textPaint);
                // -1 is 0xFFFFFFFF, opaque white, in place of the default link color. The
                // underline marks the text as clickable.
                textPaint.setColor(-1);
                textPaint.setUnderlineText(true);
            }
        }).append(" e a ").append("Pol\u00edtica de Privacidade").setBold().setClickSpan(new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                // The same extras are used as for the terms link, but with the privacy title and
                // page.
                Bundle bundle = new Bundle();
                bundle.putString("h5_title", RegisterFragment.this.getString(R.string.privacy_policy));
                bundle.putString("h5_url", ApiClient.OSS_URL + "/s3/contract/privacyAgreement.html");
                ViewUtils.startActivity(RegisterFragment.this.getActivity(), WebViewActivity.class, bundle);
            }

            @Override
            public final void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Styled like the first link: white and underlined.
                textPaint.setColor(-1);
                textPaint.setUnderlineText(true);
            }
        }).create();
    }
}
