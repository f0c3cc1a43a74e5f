package com.evlavel.trade;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;

import app.auth.LoginFragment;

import com.blankj.utilcode.util.SPUtils;

import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.socket.WebSocketClient;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.SplashActivity;
import com.evlavel.trade.ui.login.LoginActivity;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Shared by the job tests: starts the replacement server, points the app at it, runs the main looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server on a free port (ticks every 200 ms) and points the app's HTTP and socket at it. */
    public static TradeServer startServer() throws Exception {
        TradeServer server = new TradeServer(0, 200);
        server.start();
        ApiClient.BASE_URL = server.url();
        WebSocketClient.WEB_SOCKET_URL = server.wsUrl();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // SPUtils keeps its SharedPreferences across tests (a static map): start each test empty
        SPUtils.getInstance("dc_trade").clear();
        SPUtils.getInstance().clear();
        forgetEarlierActivities();
        // Android installs the manifest's content providers at start; Robolectric does not (Firebase's)
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        return server;
    }

    /**
     * AppCompat keeps every activity's delegate and the night mode in statics, which outlive a test under
     * Robolectric: a night-mode change would then recreate activities of earlier tests (whose windows
     * belong to a reset looper). Start each test with none, in the default mode, as a fresh process does.
     */
    private static void forgetEarlierActivities() throws Exception {
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        Field mode = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
        mode.setAccessible(true);
        mode.setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** Runs the main looper in steps of 20 ms (its clock and the real one) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            idleFor(20);
        }
    }

    /** Runs the main looper for ms, its clock and the real one. */
    public static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 20) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the app's launcher, the splash, until it has finished, then destroys it as Android does soon after
     * (a finished activity left alive would be recreated by the next night-mode change and start the app again).
     */
    public static SplashActivity runSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(controller.get()::isFinishing, 15000);
        controller.pause().stop().destroy();
        return controller.get();
    }

    /** Starts, as Android would, the activity that from asked for, and returns it resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    /**
     * Logs in through the app's login screen (password tab) and waits until the session is stored. The
     * login screen then leaves the foreground (MainActivity, singleTask, is started above it), as on a device.
     */
    public static LoginActivity logIn(String account, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idleFor(100);
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                page = f.getView();
            }
        }
        assertNotNull("no login page", page);
        ((EditText) page.findViewById(R.id.et_username)).setText(account);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> SPUtils.getInstance("dc_trade").getBoolean("login", false), 15000);
        controller.pause().stop().destroy();
        return login;
    }
}
