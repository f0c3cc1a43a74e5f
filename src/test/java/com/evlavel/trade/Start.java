package com.evlavel.trade;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.server.TradeServer;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -q test -Dtest=Start): the host's part. Runs the app against the replacement
 * server (or the one named by -Dtrade.baseUrl and -Dtrade.socketUrl): launches the launcher activity,
 * runs the main looper in real time, starts each activity the app starts, prints each screen with its
 * visible texts and saves it as target/screens/NN-Name.png. The app runs twice: a first run, then a
 * later run with the tutorial done ("used"). A run ends when no activity is left, or when the screen
 * has not changed for start.restMs (default 8000), or after start.limitMs (default 60000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final long REST_MS = Long.getLong("start.restMs", 8000);
    private static final long LIMIT_MS = Long.getLong("start.limitMs", 60000);

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shots;

    @Test
    public void start() throws Exception {
        TradeServer server = System.getProperty("trade.baseUrl") == null ? AppTestSupport.startServer() : null;
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            // an outside server: the app reads its address from the properties itself
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
        }
        System.out.println("server: " + (server != null ? server.url() : System.getProperty("trade.baseUrl")));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        run("first run", launcher);
        SPUtils.getInstance("dc_trade").put("used", true);
        run("later run (tutorial done)", launcher);
        if (server != null) {
            server.stop();
        }
    }

    private void run(String name, Intent launcher) throws Exception {
        System.out.println("== " + name);
        open(launcher);
        long end = System.currentTimeMillis() + LIMIT_MS;
        long changed = System.currentTimeMillis();
        while (!stack.isEmpty() && System.currentTimeMillis() < end && System.currentTimeMillis() - changed < REST_MS) {
            AppTestSupport.idleFor(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity top = stack.peek().get();
            if (next != null || top.isFinishing()) {
                show(top);
                changed = System.currentTimeMillis();
                if (top.isFinishing()) {
                    stack.pop().pause().stop().destroy();
                } else {
                    stack.peek().pause().stop();
                }
                if (next != null) {
                    open(next);
                } else if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            }
        }
        if (!stack.isEmpty()) {
            show(stack.peek().get());
        }
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
    }

    /** Starts the activity an intent names, as Android would; intents for other apps are only printed. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("-> outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("-> " + type.getSimpleName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Prints the screen's visible texts (its windows: the activity, dialogs, popups) and saves it as a PNG. */
    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String window : windows.getViewRootNames()) {
            View root = windows.getRootView(window);
            if (root.isShown() && (root == decor || activityOf(root.getContext()) == activity)) {
                // placed and dimmed as the window manager would (Robolectric lays every window at 0,0)
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor((int) (lp.dimAmount * 255) << 24);
                }
                Rect at = new Rect();
                Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restore();
                collect(root, texts);
            }
        }
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " " + texts + "  [" + file + "]");
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
