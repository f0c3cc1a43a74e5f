/*
 * One click listener shared by many screens. The constructor stores a target object and an integer
 * type; onClick switches on the type, casts the target to the class that case expects and runs the
 * action, such as finishing an activity, dismissing a dialog, checking the withdraw or password
 * form, or opening another screen. A type and target that do not match throw ClassCastException on
 * click, and a type outside 0 to 9 does nothing. The object holds no state beyond its two final
 * fields.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import com.evlavel.trade.ui.mine.password.ResetPasswordActivity;
import com.evlavel.trade.ui.mine.transaction.TransactionActivity;
import com.evlavel.trade.ui.mine.tutorial.TutorialActivity;
import com.evlavel.trade.ui.mine.tutorial.TutorialPracticeActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.auth.LoginFragment;
import app.auth.RegisterFragment;
import app.deposit.WithdrawTipDialog;
import app.dialog.CommonDialog;
import password.ResetPasswordObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import trade.AssetsDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import util.ViewUtils;

/**
 * 多个控件共用点击事件
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * type picks the branch in onClick, and target must match that branch's cast.
     */
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // The back action that BaseBindingActivity.initTitleBarRes attaches to its title bar.
            case 0:
                ((BaseBindingActivity<?>) target).finish();
                break;

            case 1:
                ((CommonDialog) target).dismiss();
                break;

            case 2:
                ((LoginFragment) target).loadBindUsers(false);
                break;

            case 3: {
                // getActivity returns null once the fragment is detached, and then the click is
                // ignored. The cast assumes the host is LoginActivity.
                LoginActivity activity = (LoginActivity) ((RegisterFragment) target).getActivity();
                if (activity != null) {
                    activity.loginWithFacebook();
                }
                break;
            }

            case 4: {
                CustomerServiceActivity activity = (CustomerServiceActivity) target;
                // Without the Telegram app, a CommonDialog is shown with a CallbackDispatcher of
                // type 5 as its callback. Otherwise the link comes from AccountManager's config,
                // and nothing happens if the config or the link is empty.
                if (!AppUtils.isAppInstalled("org.telegram.messenger")) {
                    new CommonDialog(activity, activity.getString(R.string.not_install_telegram),
                            new CallbackDispatcher(activity, 5), true).show();
                } else {
                    ConfigInfo configInfo = AccountManager.getConfig();
                    if (configInfo != null && !TextUtils.isEmpty(configInfo.getTelegramLink())) {
                        try {
                            if (AccountManager.isLoggedIn()) {
                                // Only a logged-in user's UID is copied to the clipboard, before
                                // the chat opens. setPackage limits the view intent to the
                                // Telegram app, and any exception from parsing or starting it is
                                // printed and swallowed.
                                ClipboardUtils.copyText("UID:" + AccountManager.getUserId());
                                ToastUtils.showShort("UID" + activity.getString(R.string.copy_success));
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(configInfo.getTelegramLink()));
                            intent.setPackage("org.telegram.messenger");
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            case 5: {
                DepositActivity activity = (DepositActivity) target;
                Bundle bundle = new Bundle();
                // Opens TransactionActivity with fund_index 0, while ShortcutClickListener case 5
                // opens it with 1 from the withdraw screen.
                bundle.putInt("fund_index", 0);
                ViewUtils.startActivity(activity, TransactionActivity.class, bundle);
                break;
            }

            case 6: {
                WithdrawActivity activity = (WithdrawActivity) target;
                String amount = activity.binding.etAmount.getText().toString().trim();
                String cpf = activity.binding.etCpf.getText().toString().trim();
                String bankName = activity.binding.etBankName.getText().toString().trim();
                String pixAccount = activity.binding.etPixAccount.getText().toString().trim();
                StringBuilder builder;
                int resId;
                // Fields are checked in a fixed order: amount, CPF, selected pix type, pix
                // account, then bank name. The first empty one yields a message made of
                // input_tip2, a space and that field's label, built at the end of the case.
                if (TextUtils.isEmpty(amount)) {
                    builder = new StringBuilder();
                    builder.append(activity.getString(R.string.input_tip2));
                    builder.append(" ");
                    resId = R.string.withdraw_amount;
                } else if (TextUtils.isEmpty(cpf)) {
                    builder = new StringBuilder();
                    builder.append(activity.getString(R.string.input_tip2));
                    builder.append(" ");
                    resId = R.string.cpf_code;
                } else if (TextUtils.isEmpty(activity.selectedPixType)) {
                    builder = new StringBuilder();
                    builder.append(activity.getString(R.string.input_tip2));
                    builder.append(" ");
                    resId = R.string.pix_type;
                } else if (TextUtils.isEmpty(pixAccount)) {
                    builder = new StringBuilder();
                    builder.append(activity.getString(R.string.input_tip2));
                    builder.append(" ");
                    resId = R.string.pix_account;
                } else {
                    // With every field filled, the amount is checked against the balance and the
                    // member level limits. Each outcome shows its own dialog and returns, so the
                    // message at the end is skipped.
                    if (!TextUtils.isEmpty(bankName)) {
                        // Any exception in this block, including a non-numeric amount or balance,
                        // reaches the outer catch, is printed, and no dialog appears.
                        try {
                            float withdrawAmount = Float.parseFloat(amount);
                            String userJson = SPUtils.getInstance("dc_trade").getString("user");
                            UserInfo userInfo;
                            try {
                                userInfo = GsonUtils.fromJson(userJson, UserInfo.class);
                            } catch (Exception e) {
                                userInfo = new UserInfo();
                            }
                            // 查找类型为2的账户，找不到时使用空账户
                            MemberAccount memberAccount = null;
                            // Takes the first account with type 2 from the user stored as JSON
                            // under "user" in the "dc_trade" prefs. When none matches, an empty
                            // MemberAccount is used and its balance is parsed the same way.
                            for (MemberAccount item : userInfo.getMemberAccountListVo()) {
                                if (item.getAccountType() == 2) {
                                    memberAccount = item;
                                    break;
                                }
                            }
                            if (memberAccount == null) {
                                memberAccount = new MemberAccount();
                            }
                            Dialog dialog;
                            if (withdrawAmount > Float.parseFloat(memberAccount.getAccountMoney())) {
                                dialog = new CommonDialog(activity, activity.getString(R.string.insufficient_balance),
                                        null, false);
                            } else {
                                float maxAmount = Float.parseFloat(activity.memberLevel.getSingleWithdrawAmount());
                                float minAmount = Float.parseFloat(activity.memberLevel.getSingleWithdrawMinAmount());
                                // The negated comparisons accept min ≤ amount ≤ max, with both
                                // ends inclusive. Example: amount "100" with fee rate 0.02 passes
                                // fee "2.00" and percent "2.00" to WithdrawTipDialog, both
                                // formatted to two decimals in the default locale. The tip dialog
                                // also gets a CallbackDispatcher of type 7.
                                if (!(withdrawAmount > maxAmount) && !(withdrawAmount < minAmount)) {
                                    new WithdrawTipDialog(activity, amount, cpf, bankName, activity.selectedPixType, pixAccount,
                                            String.format("%.2f",
                                                    withdrawAmount * activity.memberLevel.getWithdrawFeeRate()),
                                            String.format("%.2f", activity.memberLevel.getWithdrawFeeRate() * 100.0F),
                                            new CallbackDispatcher(activity, 7)).show();
                                    return;
                                }
                                dialog = new CommonDialog(activity, activity.getString(R.string.withdraw_amount_range_tip),
                                        null, false);
                            }
                            dialog.show();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    builder = new StringBuilder();
                    builder.append(activity.getString(R.string.input_tip2));
                    builder.append(" ");
                    resId = R.string.bank_name;
                }
                // Example: an empty CPF with the amount filled gives input_tip2 + " " + the
                // cpf_code label.
                String message = builder.append(activity.getString(resId)).toString();
                new CommonDialog(activity, message, null, false).show();
                break;
            }

            case 7: {
                ResetPasswordActivity activity = (ResetPasswordActivity) target;
                String oldPassword = activity.binding.etOldPassword.getText().toString().trim();
                String newPassword = activity.binding.etNewPassword.getText().toString().trim();
                String confirmPassword = activity.binding.etNewPasswordConfirm.getText().toString().trim();
                Dialog dialog;
                // The old and new passwords must both be non-empty, and the confirmation must
                // equal the new password after trimming. An empty confirmation with a non-empty
                // new password counts as a mismatch.
                if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
                    if (confirmPassword.equals(newPassword)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("oldPassword", oldPassword);
                        map.put("newPassword", newPassword);
                        // The request runs on the io scheduler, and its result goes to
                        // ResetPasswordObserver on the main thread. throttleFirst passes the first
                        // emission and drops others within 150 ms of it. No dialog is shown on
                        // this path.
                        ApiClient.getInstance().create(UserService.class).resetPassword(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .throttleFirst(150L, TimeUnit.MILLISECONDS)
                                .subscribe(new ResetPasswordObserver(activity, activity));
                        return;
                    }
                    dialog = new CommonDialog(activity, activity.getResources().getString(R.string.inconsistent_password),
                            null, false);
                } else {
                    dialog = new CommonDialog(activity, activity.getResources().getString(R.string.empty_password_tip),
                            null, false);
                }
                dialog.show();
                break;
            }

            case 8: {
                TutorialActivity activity = (TutorialActivity) target;
                // Starts the practice screen, passing a null bundle.
                ViewUtils.startActivity(activity, TutorialPracticeActivity.class, null);
                break;
            }

            case 9:
                ((AssetsDialog) target).dismiss();
                break;
        }
    }

}
