/*
 * Shows a splash animation and the app version, fetches a demo account from the server, and then
 * requests the app configuration. Network results are observed on the main thread, so
 * memberAccount, retryCount and animationFinished are only touched there. The config request
 * starts only after the account request succeeds. NavigateHandler holds navigation until the
 * animation has ended or failed, then saves the account and opens either MainActivity or the
 * tutorial practice screen.
 */
package com.evlavel.trade.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import callback.ConfigObserver;
import callback.InitFailClickListener;
import app.ui.common.BaseBindingActivity;

import util.ViewUtils;

import svga.SvgaCallback;

import ui.SvgaLoader;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.service.CommonService;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.mine.tutorial.TutorialPracticeActivity;
import com.opensource.svgaplayer.SVGAImageView;

import databinding.ActivitySplashBinding;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseBindingActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Set by a successful demo account request and written to preferences as JSON when navigation
     * happens.
     */
    public MemberAccount memberAccount;

    /**
     * Counts consecutive failed account requests and is reset to zero on success.
     */
    public int retryCount;

    /**
     * Built during construction on the main thread, so its messages and the posted retries run
     * there too.
     */
    @SuppressLint("HandlerLeak")
    public final NavigateHandler handler = new NavigateHandler();

    /**
     * Set on both finish and error, so a failing animation does not hold up navigation.
     */
    public boolean animationFinished = false;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // id always names the view currently being checked, so the exception reports the first
        // missing one; for example, if iv_splash is absent, the message names iv_splash. Only
        // tv_version is kept in the binding; the other views are just checked for presence.
        int id = R.id.iv_bottom_1;
        if (ViewUtils.findChildViewById(R.id.iv_bottom_1, view) != null) {
            id = R.id.iv_bottom_2;
            if (ViewUtils.findChildViewById(R.id.iv_bottom_2, view) != null) {
                id = R.id.iv_splash;
                if (ViewUtils.findChildViewById(R.id.iv_splash, view) != null) {
                    id = R.id.tv_version;
                    TextView tvVersion = (TextView) ViewUtils.findChildViewById(R.id.tv_version, view);
                    if (tvVersion != null) {
                        return new ActivitySplashBinding((ConstraintLayout) view, tvVersion);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SVGAImageView ivSplash = findViewById(R.id.iv_splash);
        SvgaLoader.loadSvga("launcher.svga", ivSplash, new SvgaCallback() {
            @Override
            public void onFinished() {
                animationFinished = true;
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onError() {
                animationFinished = true;
            }
        });

        ((ActivitySplashBinding) binding).tvVersion.setText("V " + AppUtils.getAppVersionName());

        // The account request starts right away and runs alongside the animation.
        requestDemoAccount();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops pending retries and polling messages so none of them run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    public final void requestDemoAccount() {
        // Requests the demo account for this device id on an io thread and handles the reply on
        // the main thread; the subscription is passed to addDisposable.
        ApiClient.getInstance()
                .create(UserService.class)
                .getDemoAccount(ViewUtils.getDeviceId(), 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MemberAccount>(this) {

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Retries a few times before giving up with a dialog
                        if (retryCount > 2) {
                            showInitFailDialog(SplashActivity.this);
                        } else {
                            // Traced from zero, failures one to three each schedule a retry two
                            // seconds later and raise retryCount to 1, 2 and 3. The fourth failure
                            // sees 3 and shows the dialog, so four attempts are made in all.
                            handler.postDelayed(() -> requestDemoAccount(), 2000);
                            retryCount++;
                        }
                    }

                    @Override
                    public void onSuccess(MemberAccount result) {
                        memberAccount = result;
                        retryCount = 0;

                        // Config is requested only after the account arrives, so the two requests
                        // always run in that order.
                        requestConfig(SplashActivity.this);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    /**
     * The dialog is non-cancelable, so it can only be closed through the OK button handled by
     * InitFailClickListener.
     */
    public static void showInitFailDialog(SplashActivity splashActivity) {
        new AlertDialog.Builder(splashActivity)
                .setMessage(R.string.app_init_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new InitFailClickListener(splashActivity, 0))
                .show();
    }

    /**
     * Fetches configuration for the current version code; the result goes to ConfigObserver, which
     * receives the activity twice.
     */
    public static void requestConfig(SplashActivity activity) {
        ApiClient.getInstance()
                .create(CommonService.class)
                .getConfig(AppUtils.getAppVersionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigObserver(activity, activity));
    }

    // Waits for the splash animation to finish before leaving the screen
    private final class NavigateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (animationFinished) {
                    SPUtils.getInstance("dc_trade").put("demo_account", GsonUtils.toJson(memberAccount));

                    // The stored "used" flag picks the target: true opens MainActivity, while
                    // false or absent opens TutorialPracticeActivity.
                    boolean tutorialUsed = SPUtils.getInstance("dc_trade").getBoolean("used", false);
                    Class<?> clazz = tutorialUsed ? MainActivity.class : TutorialPracticeActivity.class;
                    ViewUtils.startActivity(SplashActivity.this, clazz, null);
                    finish();
                } else {
                    // While the animation is still running, check again in 200 ms, repeating until
                    // animationFinished is set.
                    handler.sendEmptyMessageDelayed(1, 200);
                }
            }
        }
    }
}
