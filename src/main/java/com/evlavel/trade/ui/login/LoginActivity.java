/*
 * Hosts the login and register pages in a tabbed pager and runs Google and Facebook sign-in, then
 * exchanges the result for an app session. Both social flows share one loading dialog. Google
 * results return through onActivityResult, which calls thirdPartyLogin. Facebook results are
 * forwarded to the CallbackManager, and the profile request is answered through
 * CallbackDispatcher. thirdPartyLogin sends device and ad identifiers to the server on a
 * background thread and, on the main thread, hands the reply to onLoginSuccess, which stores the
 * token and user data in the "dc_trade" preferences and opens MainActivity. onResume clears those
 * stored session keys whenever the login flag is set.
 */
package com.evlavel.trade.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.AdjustParam;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.service.UserService;
import com.evlavel.trade.ui.MainActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import ui.FragmentListAdapter;
import app.auth.LoginFragment;
import app.auth.RegisterFragment;
import app.auth.TabTitleConfigurator;
import app.ui.common.BaseBindingActivity;
import app.ui.common.ShortcutClickListener;
import databinding.ActivityLoginBinding;
import app.dialog.LoadingDialog;
import androidx.viewbinding.ViewBinding;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import ui.UiHelper;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseBindingActivity {

    /**
     * Attached in onCreate and detached in onDestroy; it keeps the tab titles in step with the
     * pager pages.
     */
    public TabLayoutMediator tabLayoutMediator;
    /**
     * Built on the first Google sign-in and reused on later attempts.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Created on the first Facebook sign-in. onActivityResult forwards every result whose request
     * code isn't 103 to it, and that is how the Facebook SDK receives its login result.
     */
    public CallbackManager callbackManager;
    /**
     * One dialog is shared by both sign-in flows. It is shown when a flow starts and dismissed on
     * cancel, on error, or when the server login call finishes.
     */
    public LoadingDialog loadingDialog;

    @Override
    public final ViewBinding inflateBinding() {
        // Inflates the layout and checks each required child in turn. id always holds the view
        // looked up last, so if tab_layout is missing the exception names tab_layout, not
        // btn_back.
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        int id = R.id.btn_back;
        ImageButton btnBack = (ImageButton) ViewUtils.findChildViewById(R.id.btn_back, view);
        if (btnBack != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewUtils.findChildViewById(R.id.tab_layout, view);
            if (tabLayout != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewUtils.findChildViewById(R.id.view_pager, view);
                if (viewPager != null) {
                    return new ActivityLoginBinding((ConstraintLayout) view, btnBack, tabLayout, viewPager);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        ((ActivityLoginBinding) binding).btnBack.setOnClickListener(new ShortcutClickListener(this, 2));

        // Page order matters: index 0 is the login page and index 1 the register page, matching
        // the order of tabTitles and the setCurrentItem(1) call that opens the register page.
        ArrayList<Fragment> fragmentList = new ArrayList<>(2);
        fragmentList.add(new LoginFragment());
        fragmentList.add(new RegisterFragment());

        String[] tabTitles = {getString(R.string.login), getString(R.string.register)};

        FragmentListAdapter adapter = new FragmentListAdapter(this, fragmentList);
        ((ActivityLoginBinding) binding).viewPager.setAdapter(adapter);

        tabLayoutMediator = new TabLayoutMediator(((ActivityLoginBinding) binding).tabLayout,
                ((ActivityLoginBinding) binding).viewPager, new TabTitleConfigurator(tabTitles, 0));
        // attach requires the pager to already have an adapter, so the adapter is set first. The
        // pager then starts on index 1, the register page, with no scroll animation.
        tabLayoutMediator.attach();

        ((ActivityLoginBinding) binding).viewPager.setCurrentItem(1, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the mediator so it stops listening to the pager and the tab layout once the
        // activity is gone.
        tabLayoutMediator.detach();
    }

    /**
     * Starts Google sign-in. The result comes back to onActivityResult under request code 103,
     * which then calls thirdPartyLogin with type 1.
     */
    public final void loginWithGoogle() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // The client is built once with the email scope, because thirdPartyLogin sends the account
        // email.
        if (googleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 103);
    }

    public final void loginWithFacebook() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // A new callback is registered on the shared LoginManager each time this runs. It only
        // receives results because onActivityResult forwards them to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Asks the Graph API for the signed-in user's profile with the listed
                        // fields; the response goes to CallbackDispatcher rather than to this
                        // callback.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new CallbackDispatcher(this, 2));
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,picture,locale,first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancel only hides the dialog; no message is shown.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        String errorMsg = exception.getMessage();
                        // The error toast appears only when the exception has a non-empty message;
                        // the dialog is dismissed either way.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            UiHelper.showErrorToast(LoginActivity.this, "Facebook sign in failed");
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Facebook 登录回调；资料请求的结果经 CallbackDispatcher 交回 loginActivity
     */
    public abstract class FacebookLoginCallback implements FacebookCallback<LoginResult> {
        public final LoginActivity loginActivity = LoginActivity.this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code used by loginWithGoogle. This branch returns, so Google results
        // are never passed to the Facebook callback manager.
        if (requestCode == 103) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in failed or was cancelled. That lands
                // in the catch block, which dismisses the dialog.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String uid = account.getId();
                String email = account.getEmail();
                // Type 1 goes into the gpOrFb field for this Google path, and the Google account
                // id is sent under the accessToken key.
                thirdPartyLogin(1, uid, email);
            } catch (Exception ex) {
                String errorMsg = ex.toString();
                if (!TextUtils.isEmpty(errorMsg)) {
                    UiHelper.showErrorToast(LoginActivity.this, "Google sign in failed");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
            return;
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the third-party login request: type goes into gpOrFb and uid into accessToken. The
     * dialog opened by the sign-in flow stays up until onFinish below.
     */
    public final void thirdPartyLogin(int type, String uid, String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("gpOrFb", type);
        params.put("accessToken", uid);
        params.put("email", email);
        params.put("channelCode", 1);
        params.put("deviceId", ViewUtils.getDeviceId());
        params.put("platform", 1);
        // 添加设备型号、系统版本、FirebaseAppId
        params.put("model", Build.MODEL);
        params.put("version", "Android " + Build.VERSION.RELEASE);
        params.put("appInstanceId", SPUtils.getInstance("dc_trade").getString("firebase_app_id"));

        // adjustId: 优先使用 SP 中保存的值，为空则使用 Adjust.getAdid()
        String adjustId = SPUtils.getInstance("dc_trade").getString("adjust_id");
        if (TextUtils.isEmpty(adjustId)) {
            adjustId = com.adjust.sdk.Adjust.getAdid();
        }
        // Read directly from the Adjust SDK with no stored fallback, unlike the other two ids.
        String amazonAdId =  com.adjust.sdk.Adjust.getAmazonAdId(Utils.getApp());

        // googleAdId: 使用 SP 存储的 GAID
        String googleAdId = SPUtils.getInstance("dc_trade").getString("google_ad_id");

        // 构建 adjustIds JSON 字符串
        AdjustParam adjustParam = new AdjustParam(googleAdId, amazonAdId, adjustId);
        // The three ad ids travel as a single JSON string, not as separate request fields.
        params.put("adjustIds",  GsonUtils.toJson(adjustParam));

        // Network work runs on the IO scheduler and callbacks on the main thread, because
        // onLoginSuccess starts an activity and onFinish touches the dialog.
        ApiClient.getInstance().create(UserService.class)
                .thirdSourceLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Registers the subscription with the activity through addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // getRegisterOrLogin chooses which Adjust event onLoginSuccess tracks.
                        onLoginSuccess(userInfo.getRegisterOrLogin(), userInfo);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissal is placed in onFinish so the dialog closes when the call ends,
                        // not only when it succeeds.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * A type of 1 tracks the first Adjust event and any other value tracks the second.
     * login_check_account is set and MainActivity is started even when userInfo is null. The
     * token, login flag and user JSON are stored only when it isn't null.
     */
    public final void onLoginSuccess(int type, UserInfo userInfo) {
        if (type == 1) {
            com.adjust.sdk.AdjustEvent event = new com.adjust.sdk.AdjustEvent("ADJUST_EVENT_TOKEN_1");
            com.adjust.sdk.Adjust.trackEvent(event);
        } else {
            com.adjust.sdk.AdjustEvent event = new com.adjust.sdk.AdjustEvent("ADJUST_EVENT_TOKEN_2");
            com.adjust.sdk.Adjust.trackEvent(event);
        }

        SPUtils.getInstance("dc_trade").put("login_check_account", true);

        if (userInfo != null) {
            SPUtils.getInstance("dc_trade").put("token", userInfo.getToken());
            SPUtils.getInstance("dc_trade").put("login", true);
            SPUtils.getInstance("dc_trade").put("user", GsonUtils.toJson(userInfo));
            List<MemberAccount> accounts = userInfo.getMemberAccountListVo();
            // Each account with type 1 is saved as demo_account; if several match, the last one in
            // the list overwrites the earlier ones.
            for (MemberAccount account : accounts) {
                if (1 == account.getAccountType()) {
                    SPUtils.getInstance("dc_trade").put("demo_account", GsonUtils.toJson(account));
                }
            }

        }
        ViewUtils.startActivity(LoginActivity.this, MainActivity.class, null);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Whenever this screen returns to the foreground with the login flag set, the stored
        // token, flag and user JSON are removed. demo_account and login_check_account are left in
        // place.
        boolean isLogin = SPUtils.getInstance("dc_trade").getBoolean("login", false);
        if (isLogin) {
            SPUtils.getInstance("dc_trade").remove("token"); // 清除登录凭证
            SPUtils.getInstance("dc_trade").remove("login"); // 清除登录标记
            SPUtils.getInstance("dc_trade").remove("user"); // 清除用户信息
        }
    }
}
