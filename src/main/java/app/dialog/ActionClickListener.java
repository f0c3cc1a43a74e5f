/*
 * Routes a click to one of eight actions picked by the integer type given at construction, each
 * acting on the host object passed with it: closing one of several dialogs, opening the app's
 * store page, starting sign-in, sending a registration request, or checking a deposit before
 * submitting it. Registration and deposit read saved identifiers and the cached user from the
 * shared "dc_trade" preferences store. A type outside 0 to 7 makes the click do nothing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.auth.LoginFragment;
import app.auth.RegisterFragment;
import app.auth.RegisterObserver;
import app.deposit.DepositTipDialog;
import app.mine.CollectedSuccessDialog;
import ui.UiHelper;
import trade.AssetsDialog;
import trade.OrderPopupDialog;

import util.ViewUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.adjust.sdk.Adjust;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.framework.api.model.AdjustParam;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.databinding.FragmentRegisterBinding;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as OnCreateContextMenuListener because activities, fragments and dialogs all implement
     * it; each case casts it to the one class it expects, so pairing a type with the wrong host
     * throws ClassCastException on click.
     */
    public final View.OnCreateContextMenuListener target;

    public ActionClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ((CommonDialog)target).dismiss();
                break;

            case 1:
                Activity hostActivity = (Activity)target;

                // Starting the view intent throws if no app can handle the link; the exception is
                // printed and the click ends without further action.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evlavel.trade"));
                    hostActivity.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                break;

            case 2:
                LoginFragment loginFragment = (LoginFragment)target;
                LoginActivity activity = (LoginActivity)loginFragment.getActivity();
                
                // getActivity is null once the fragment is detached, and then the sign-in is
                // skipped.
                if(activity != null) {
                    activity.loginWithGoogle();
                }

                break;

            case 3:
                RegisterFragment registerFragment = (RegisterFragment)target;
                
                // Registration stops with a notice dialog unless the privacy box is checked,
                // before any input is read.
                if(!((FragmentRegisterBinding)registerFragment.binding).checkboxPrivacy.isChecked()) {
                    CommonDialog commonDialog = new CommonDialog(registerFragment.getActivity(), registerFragment.getString(R.string.privacy_agreement_tip), null, false);
                    commonDialog.show();
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                String username = ((FragmentRegisterBinding)registerFragment.binding).etUsername.getText().toString().trim();
                String password = ((FragmentRegisterBinding)registerFragment.binding).etPassword.getText().toString().trim();

                // The account is either an e-mail address or a phone number of 6 to 15 digits
                if(RegexUtils.isEmail(username)) {
                    map.put("email", username);
                } else if(RegexUtils.isMatch("\\d{6,15}", username)) {
                    map.put("phone", username);
                } else {
                    CommonDialog commonDialog = new CommonDialog(registerFragment.getActivity(), registerFragment.getString(R.string.wrong_username_tip), null, false);
                    commonDialog.show();
                    return;
                }

                // The password is checked only after the account format, so a bad account with an
                // empty password shows just the account notice; a password of only spaces counts
                // as empty after trim.
                if(!TextUtils.isEmpty(password)) {
                    map.put("password", password);
                    map.put("deviceId", ViewUtils.getDeviceId());
                    map.put("channelCode", 1);
                    map.put("platform", 1);
                    map.put("model", Build.MODEL);
                    map.put("version", "Android " + Build.VERSION.RELEASE);
                    map.put("appInstanceId", SPUtils.getInstance("dc_trade").getString("firebase_app_id"));

                    // A saved attribution id wins; the SDK's getAdid is asked only when none was
                    // stored.
                    String adjustId = SPUtils.getInstance("dc_trade").getString("adjust_id");
                    if(TextUtils.isEmpty(adjustId)) {
                    adjustId = Adjust.getAdid();
                }
                    String amazonAdId = Adjust.getAmazonAdId(Utils.getApp());
                    String googleAdId = SPUtils.getInstance("dc_trade").getString("google_ad_id");
                    AdjustParam adjustParam = new AdjustParam(googleAdId, amazonAdId, adjustId);

                    // The three ad identifiers travel as one JSON string inside the form, not as
                    // separate fields.
                    map.put("adjustIds", GsonUtils.toJson(adjustParam));
                    // The request runs on the IO scheduler and its result is delivered on the main
                    // thread to a RegisterObserver bound to this fragment and its activity.
                    ApiClient.getInstance().create(UserService.class).register(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).throttleFirst(150L, TimeUnit.MILLISECONDS).subscribe(new RegisterObserver(registerFragment, registerFragment.getActivity()));

                } else {
                    CommonDialog commonDialog = new CommonDialog(registerFragment.getActivity(), registerFragment.getResources().getString(R.string.empty_password_tip), null, false);
                    commonDialog.show();
                    return;
                }

                break;

            // Types 4, 6 and 7 only dismiss their dialog and differ just in the class cast to.
            case 4:
                CollectedSuccessDialog collectedSuccessDialog = (CollectedSuccessDialog)target;

                collectedSuccessDialog.dismiss();

                break;

            case 5:
                DepositActivity depositActivity = (DepositActivity)target;

                // With no channel chosen the click does nothing; with a channel but no product, or
                // a product without an id, an error toast is shown.
                if(depositActivity.selectedChannel != null) {
                    try {
                        if(depositActivity.selectedProduct != null	&& depositActivity.selectedProduct.getId() != null) {
                            // The principal is held as a string; if it is not a whole number
                            // parseInt throws, the outer catch prints it and no deposit is made.
                            int principal = Integer.parseInt(depositActivity.selectedProduct.getPrincipal());
                            String userJson = SPUtils.getInstance("dc_trade").getString("user");

                            UserInfo userInfo = null;

                            // If the cached user JSON cannot be parsed, a fresh UserInfo is used
                            // so the fee can still be computed.
                            try {
                                userInfo = GsonUtils.fromJson(userJson, UserInfo.class);
                            } catch (Exception exception) {
                                userInfo = new UserInfo();
                            }

                            // Fee charged on the principal according to the member level
                            int fee = Math.round(principal * userInfo.getMemberLevelVo().getDepositFeeRate());

                            // Example: principal 1000 at rate 0.015 gives 15 and shows the tip
                            // dialog; 1000 at 0.0004 gives 0.4, which rounds to 0 and submits at
                            // once.
                            if(fee == 0) {
                                depositActivity.submitDeposit();
                            } else {
                                // The dialog receives principal, gift amount and fee as strings,
                                // and as its callback a CallbackDispatcher built from the activity
                                // with code 6.
                                DepositTipDialog depositTipDialog = new DepositTipDialog(depositActivity,
                                        depositActivity.selectedProduct.getPrincipal()
                                        , String.valueOf(depositActivity.selectedProduct.getGiftAmount()),
                                        String.valueOf(fee), new CallbackDispatcher(depositActivity,
                                    6));

                                depositTipDialog.show();
                            }
                        } else {
                            String message = depositActivity.getString(R.string.deposit_result_tip);
                            UiHelper.showErrorToast(depositActivity, message);
                        }
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                    }
                }

                break;

            case 6:
                AssetsDialog dialog = (AssetsDialog)target;

                dialog.dismiss();
                break;
            case 7:
                OrderPopupDialog orderPopupDialog = (OrderPopupDialog)target;
                orderPopupDialog.dismiss();
                break;
        }
    }
}
