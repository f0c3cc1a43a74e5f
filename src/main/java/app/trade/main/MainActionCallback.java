/*
 * Handles the main screen's dialog actions. Action 2 opens the deposit screen. Action 3 shares an
 * invite text when the user is logged in and opens the login screen otherwise. Any other action
 * value does nothing.
 */
package app.trade.main;

import android.content.Intent;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;

import account.AccountManager;
import app.dialog.ActionCallback;
import util.ViewUtils;

public final class MainActionCallback
    implements ActionCallback
{

    public final MainActivity activity;
    // 2 opens the deposit screen, 3 shares the invite link
    public final int action;

    public MainActionCallback(MainActivity activity, int action)
    {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void performAction()
    {
        if (action == 2)
        {
            ViewUtils.startActivity(activity, DepositActivity.class);
        } else
        if (action == 3)
        {
            if (AccountManager.isLoggedIn())
            {
                // The share text is the invite content, a newline, then the base URL, the promote
                // downloads path and the user id. For user id 42, the text ends in
                // "/api2/promote/promote/downloads/42".
                String s = AccountManager.getConfig().getInviteContent() + "\n" + ApiClient.BASE_URL + "/api2/promote/promote/downloads/" + AccountManager.getUserId();
                // A plain-text ACTION_SEND intent is wrapped in a chooser titled with the share
                // string, so the user picks the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, s);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
                return;
            } else
            {
                ViewUtils.startActivity(activity, LoginActivity.class, null);
                return;
            }
        }
    }
}
