/*
 * Holds the three password inputs of activity_reset_password, passed in by the caller.
 */
package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * activity_reset_password：旧密码、新密码、确认新密码
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etNewPassword;
    public final EditText etNewPasswordConfirm;
    public final EditText etOldPassword;

    /**
     * Parameters are in alphabetical field order, so the old password field comes last even though
     * it is shown first; two EditTexts passed in the wrong order still compile.
     */
    public ActivityResetPasswordBinding(LinearLayout rootView, EditText etNewPassword, EditText etNewPasswordConfirm,
            EditText etOldPassword) {
        this.rootView = rootView;
        this.etNewPassword = etNewPassword;
        this.etNewPasswordConfirm = etNewPasswordConfirm;
        this.etOldPassword = etOldPassword;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
