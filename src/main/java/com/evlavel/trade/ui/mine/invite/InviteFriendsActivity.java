/*
 * Shows the invite-friends screen, checks that its layout holds every required view, and lets a
 * logged-in user share an invite message or open the invite record list. inflateBinding builds the
 * view binding from the layout. onCreate wires both buttons to onClick and starts a background
 * request for invite information, whose result reaches InviteFriendsObserver on the main thread.
 * onClick runs the login check before either button's action, so a logged-out user is sent to
 * LoginActivity whichever button was tapped.
 */
package com.evlavel.trade.ui.mine.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.login.LoginActivity;
import com.gyf.immersionbar.ImmersionBar;

import account.AccountManager;
import app.ui.common.BaseBindingActivity;
import databinding.InviteFriendsBinding;
import inviteui.InviteFriendsObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.viewbinding.ViewBinding;
import util.ViewUtils;

public class InviteFriendsActivity extends BaseBindingActivity implements View.OnClickListener {

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root, which is later cast to LinearLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_invite_friends, null, false);
        // i is updated just before each lookup, so when one fails it holds that view's ID for the
        // exception below; the checks run in a fixed order and stop at the first missing view.
        int i = R.id.btn_back;
        // The back button, the title and image views and the title bar are only checked for
        // presence and are not kept; just the root and four text views go into the binding.
        if ((ImageButton) ViewUtils.findChildViewById(R.id.btn_back, view) != null) {
            i = R.id.btn_invite;
            if ((Button) ViewUtils.findChildViewById(R.id.btn_invite, view) != null) {
                i = R.id.btn_invite_record;
                if ((TextView) ViewUtils.findChildViewById(R.id.btn_invite_record, view) != null) {
                    i = R.id.invite_title;
                    if ((ImageView) ViewUtils.findChildViewById(R.id.invite_title, view) != null) {
                        i = R.id.invite_top;
                        if ((ImageView) ViewUtils.findChildViewById(R.id.invite_top, view) != null) {
                            i = R.id.iv_invite_chart;
                            if ((ImageView) ViewUtils.findChildViewById(R.id.iv_invite_chart, view) != null) {
                                i = R.id.title_bar;
                                if ((ConstraintLayout) ViewUtils.findChildViewById(R.id.title_bar, view) != null) {
                                    i = R.id.tv_ab_rate;
                                    TextView tvAbRate = (TextView) ViewUtils.findChildViewById(R.id.tv_ab_rate, view);
                                    if (tvAbRate != null) {
                                        i = R.id.tv_ac_rate;
                                        TextView tvAcRate = (TextView) ViewUtils.findChildViewById(R.id.tv_ac_rate, view);
                                        if (tvAcRate != null) {
                                            i = R.id.tv_invite_rules_3;
                                            TextView tvInviteRules3 = (TextView) ViewUtils.findChildViewById(R.id.tv_invite_rules_3, view);
                                            if (tvInviteRules3 != null) {
                                                i = R.id.tv_invite_rules_5;
                                                TextView tvInviteRules5 = (TextView) ViewUtils.findChildViewById(R.id.tv_invite_rules_5, view);
                                                if (tvInviteRules5 != null) {
                                                    i = R.id.tv_invite_sub;
                                                    if ((TextView) ViewUtils.findChildViewById(R.id.tv_invite_sub, view) != null) {
                                                        i = R.id.tv_title;
                                                        if ((TextView) ViewUtils.findChildViewById(R.id.tv_title, view) != null) {
                                                            // The layout root must be a LinearLayout, or this
                                                            // cast throws ClassCastException.
                                                            return new InviteFriendsBinding((LinearLayout) view, tvAbRate,
                                                                    tvAcRate, tvInviteRules3, tvInviteRules5);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without tv_ac_rate
        // leaves i at R.id.tv_ac_rate, and the message ends with that view's full resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();
        initTitleBarRes(R.string.menu_invite_friends);

        // These lookups depend on super.onCreate having installed the layout; otherwise
        // findViewById returns null and setOnClickListener throws.
        findViewById(R.id.btn_invite_record).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);


        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the observer can update views directly.
        ApiClient.getInstance().create(UserService.class)
                .getInviteInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteFriendsObserver(this, this));
    }

    @Override
    public void onClick(View v) {
        // Checked before looking at which view was clicked, so neither the share action nor the
        // record list can be reached without a login.
        if (!AccountManager.isLoggedIn()) {
            ViewUtils.startActivity(this, LoginActivity.class, null);
            return;
        }

        if (v.getId() == R.id.btn_invite) {

            // Records a fixed Adjust event on every tap of the invite button, even if the user
            // then dismisses the share sheet.
            Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
            StringBuilder builder = new StringBuilder();
            // The shared text is the configured invite content, a newline, then a link built from
            // ApiClient.BASE_URL, the fixed path /api2/promote/promote/downloads/ and the user ID;
            // with user ID 42 the link ends in /downloads/42.
            builder.append(AccountManager.getConfig().getInviteContent()).append("\n").append(ApiClient.BASE_URL).append("/api2").append("/promote/promote/downloads/").append(AccountManager.getUserId());
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            // Wrapping the intent in a chooser titled Share makes Android ask for a target app
            // each time instead of reusing a default handler.
            startActivity(Intent.createChooser(textIntent, "Share"));
        } else if (v.getId() == R.id.btn_invite_record) {
            // Opens the invite history screen; a click on any other view matches neither branch
            // and is ignored.
            ViewUtils.startActivity(this, InviteRecordActivity.class, null);
        }
    }
}
