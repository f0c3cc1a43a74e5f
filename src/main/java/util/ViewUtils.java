/*
 * Static helpers shared across screens: child-view lookup, the device id, activity starts with
 * optional extras, a gate that sends guests to the login screen, a night-mode check and a null
 * guard. Both startActivity overloads and the login gate go through the three-argument form, which
 * builds the explicit intent.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.DeviceUtils;
import com.evlavel.trade.ui.login.LoginActivity;

import account.AccountManager;

/**
 * 视图与页面跳转的公共方法
 */
public final class ViewUtils {

    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private ViewUtils() {
    }

    /**
     * 在 root 的子 View 中按 id 查找，找不到返回 null
     */
    public static View findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    /**
     * 设备唯一 id：请求头、游客账户、设备绑定账户都用它
     */
    public static String getDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        startActivity(activity, clazz, null);
    }

    /**
     * extras 可为 null
     */
    public static void startActivity(Activity activity, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        // Extras are added only when given, so the two-argument form starts the target with an
        // intent that carries no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * 已登录时打开目标页，未登录时打开登录页
     */
    public static void startActivityWithLogin(Activity activity, Class<?> clazz) {
        // Login is checked at the moment of the call. A guest is sent to the login screen, and the
        // requested target is neither passed along nor opened afterwards.
        if (AccountManager.isLoggedIn()) {
            startActivity(activity, clazz, null);
        } else {
            startActivity(activity, LoginActivity.class, null);
        }
    }

    /**
     * 当前界面是否为夜间（深色）模式
     */
    public static boolean isNightMode(Context context) {
        // uiMode packs several fields into one int, so masking keeps only the night bits. A value
        // that combines UI_MODE_NIGHT_YES with a type bit still compares equal, while
        // UI_MODE_NIGHT_UNDEFINED counts as not night.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }
}
