/*
 * Builds the change-password screen: inflating the layout, checking that every required view
 * exists, and wrapping the password fields in a binding object. `inflateBinding` produces that
 * binding, and `onCreate` uses it to make the three fields masked password inputs with their own
 * hints. The confirm button is wired to a shared `MultiActionClickListener`, which receives this
 * activity and the value 7.
 */
package com.evlavel.trade.ui.mine.password;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evlavel.trade.R;

import util.ViewUtils;
import androidx.viewbinding.ViewBinding;
import databinding.ActivityResetPasswordBinding;
import app.ui.common.BaseBindingActivity;
import app.ui.common.MultiActionClickListener;

/**
 * 修改密码
 */
public class ResetPasswordActivity extends BaseBindingActivity<ActivityResetPasswordBinding> {

    @Override
    public final ActivityResetPasswordBinding inflateBinding() {
        // The layout is inflated with no parent and without attaching, so the returned view is the
        // bare root that the binding wraps.
        View view = getLayoutInflater().inflate(R.layout.activity_reset_password, null, false);
        int id;
        // Each step sets `id` before its lookup, so when a lookup fails and breaks out of the
        // block, `id` still names the view that was missing.
        missingId:
        {
            id = R.id.btn_confirm;
            // The confirm button must exist but is not kept in the binding, which is why
            // `onCreate` finds it again by id.
            if ((Button) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.et_new_password;
            EditText etNewPassword = (EditText) ViewUtils.findChildViewById(id, view);
            if (etNewPassword == null) {
                break missingId;
            }
            id = R.id.et_new_password_confirm;
            EditText etNewPasswordConfirm = (EditText) ViewUtils.findChildViewById(id, view);
            if (etNewPasswordConfirm == null) {
                break missingId;
            }
            id = R.id.et_old_password;
            EditText etOldPassword = (EditText) ViewUtils.findChildViewById(id, view);
            if (etOldPassword == null) {
                break missingId;
            }
            return new ActivityResetPasswordBinding((LinearLayout) view, etNewPassword, etNewPasswordConfirm, etOldPassword);
        }
        // `getResourceName` gives the full `package:id/name` form, so the exception text names the
        // exact missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarRes(R.string.menu_modify_password);

        // `TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD` makes the field a plain text field
        // whose characters are masked as they are typed.
        binding.etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.etOldPassword.setHint(R.string.old_password_hint);
        binding.etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.etNewPassword.setHint(R.string.new_password_hint);
        binding.etNewPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.etNewPasswordConfirm.setHint(R.string.new_password_confirm_hint);

        // The listener gets the activity and the value 7, and it handles confirm taps instead of
        // this class.
        findViewById(R.id.btn_confirm).setOnClickListener(new MultiActionClickListener(this, 7));
    }
}
