/*
 * Serves two callbacks through one target. As a dialog action it opens customer service for an
 * ApiObserver. As a Task listener it receives the FCM token fetch result for MainActivity, stores
 * the token under "fcm_token" and passes it to uploadFcmToken.
 */
package com.evlavel.trade.framework.api;

import android.util.Log;

import app.dialog.ActionCallback;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.ui.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenListener implements ActionCallback, OnCompleteListener {
    /**
     * An ApiObserver for performAction and a MainActivity for onComplete; the wrong type throws
     * ClassCastException.
     */
    public final Object target;

    public FcmTokenListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void performAction() {
        ApiObserver.openCustomerService((ApiObserver) this.target);
    }

    @Override
    public final void onComplete(Task task) {
        MainActivity mainActivity = (MainActivity) this.target;
        // On failure the error is only logged, and uploadFcmToken is not called.
        if (!task.isSuccessful()) {
            Log.w("GCM", "Fetching FCM registration token failed", task.getException());
        } else {
            String result = (String) task.getResult();
            Log.d("GCM", "fcm token: " + result);
            SPUtils.getInstance("dc_trade").put("fcm_token", result);
            mainActivity.uploadFcmToken(result);
        }
    }
}
