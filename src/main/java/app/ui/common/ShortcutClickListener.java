/*
 * Uses the same dispatch as MultiActionClickListener with its own set of targets. onClick switches
 * on the stored type, casts the target to that case's class, and then finishes, dismisses, signs
 * in with Google, or opens WhatsApp or the transaction screen. A mismatched target throws
 * ClassCastException, and a type outside 0 to 6 does nothing.
 */
package app.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import com.evlavel.trade.ui.mine.transaction.TransactionActivity;

import account.AccountManager;
import app.auth.RegisterFragment;
import app.dialog.CommonDialog;
import app.trade.main.MultiCallback;
import app.trade.main.VersionDialog;
import trade.TradeOrderDialog;
import util.ViewUtils;

/**
 * 按类型分发到不同目标的点击事件
 */
public final class ShortcutClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ShortcutClickListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((BaseBindingActivity<?>) target).finish();
                break;

            case 1:
                ((VersionDialog) target).dismiss();
                break;

            // Like case 0 this finishes an activity, but the target must be a LoginActivity.
            case 2:
                ((LoginActivity) target).finish();
                break;

            case 3: {
                // The click is ignored when the fragment has no activity. The cast assumes the
                // host is LoginActivity.
                LoginActivity activity = (LoginActivity) ((RegisterFragment) target).getActivity();
                if (activity != null) {
                    activity.loginWithGoogle();
                }
                break;
            }

            case 4: {
                CustomerServiceActivity activity = (CustomerServiceActivity) target;
                // Mirrors the Telegram flow of MultiActionClickListener case 4 for WhatsApp.
                // Without the app, a CommonDialog with a MultiCallback of type 3 is shown. With
                // the app and a non-empty whatsappLink in the config, a logged-in user's UID is
                // copied first, and the intent is limited to the WhatsApp package. Exceptions are
                // printed and swallowed.
                if (!AppUtils.isAppInstalled("com.whatsapp")) {
                    new CommonDialog(activity, activity.getResources().getString(R.string.not_install_whatsapp),
                            new MultiCallback(activity, 3), true).show();
                } else {
                    ConfigInfo configInfo = AccountManager.getConfig();
                    if (configInfo != null && !TextUtils.isEmpty(configInfo.getWhatsappLink())) {
                        try {
                            if (AccountManager.isLoggedIn()) {
                                ClipboardUtils.copyText("UID:" + AccountManager.getUserId());
                                ToastUtils.showShort("UID" + activity.getString(R.string.copy_success));
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(configInfo.getWhatsappLink()));
                            intent.setPackage("com.whatsapp");
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            case 5: {
                WithdrawActivity activity = (WithdrawActivity) target;
                Bundle bundle = new Bundle();
                // Uses fund_index 1, where the deposit screen in MultiActionClickListener passes
                // 0.
                bundle.putInt("fund_index", 1);
                ViewUtils.startActivity(activity, TransactionActivity.class, bundle);
                break;
            }

            case 6:
                ((TradeOrderDialog) target).dismiss();
                break;
        }
    }

}
