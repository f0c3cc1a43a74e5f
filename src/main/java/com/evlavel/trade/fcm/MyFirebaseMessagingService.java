/*
 * Handles Firebase Cloud Messaging callbacks for the app. A new registration token is saved to the
 * "dc_trade" preferences and posted to the server along with the device id. Incoming messages that
 * carry a notification payload are shown as system notifications that open SplashActivity when
 * tapped. Messages holding the "af-uinstall-tracking" data key are dropped before any logging. The
 * static notificationId is the only state kept across calls, and the remaining lifecycle overrides
 * only log after calling the superclass.
 */
package com.evlavel.trade.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.CommonService;
import com.evlavel.trade.ui.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Map;

import observer.FcmTokenObserver;

import util.ViewUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so ids keep counting when the system creates a new instance of this service.
     */
    public static int notificationId = 0;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("GCM", "onNewToken: " + token);
        // The token is saved under "fcm_token" before the upload starts, so it stays stored even
        // if the request fails; FcmTokenListener writes the same key.
        SPUtils.getInstance("dc_trade").put("fcm_token", token);
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", ViewUtils.getDeviceId());
        params.put("pushToken", token);
        // The request runs on the io scheduler, and its result is delivered on the main thread to
        // FcmTokenObserver, which gets this service as context.
        ApiClient.getInstance()
                .create(CommonService.class)
                .setFcmToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FcmTokenObserver(this));
    }

    @Override
    public void handleIntent(Intent intent) {
        // The superclass dispatches the intent to the callbacks below before the log line runs.
        super.handleIntent(intent);
        Log.e("GCM", "handleIntent");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        if (data.containsKey("af-uinstall-tracking")) {
            // 卸载跟踪消息，忽略
            return;
        }
        Log.d("GCM", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d("GCM", "Message data payload: " + remoteMessage.getData());
        }

        // Only messages with a notification payload produce a notification; data-only messages
        // stop after the logging above.
        if (remoteMessage.getNotification() != null) {
            Log.d("GCM", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            Intent intent = new Intent(this, SplashActivity.class);
            // These flags start SplashActivity in a fresh task and clear any existing task of the
            // app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            int pendingIntentFlag;
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
            // there; older versions use FLAG_ONE_SHOT, so the intent can fire only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                pendingIntentFlag = PendingIntent.FLAG_ONE_SHOT;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlag);

            // The builder and the channel created below share this id; on API 26 and later, a
            // notification posted to an unregistered channel is not shown.
            String channelId = "dc_notification_channel_id";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            builder.setContentTitle(remoteMessage.getNotification().getTitle());
            builder.setContentText(remoteMessage.getNotification().getBody());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setContentIntent(pendingIntent);
            // Auto-cancel removes the notification once the user taps it.
            builder.setAutoCancel(true);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Channels exist only from API 26. Registering an id that already exists does not
            // reset its importance, so repeating this for every message keeps the first settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        "dc_notification_channel_name",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Register the channel with the system. You can't change the importance
                    // or other notification behaviors after this.
                    notificationManager.createNotificationChannel(channel);
                }

            }
            // NotificationId is a unique int for each notification that you must define.
            notificationManager.notify(null, notificationId++, builder.build());
        }
    }

    /**
     * Called when the server dropped pending messages; it only logs and fetches nothing again.
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.e("GCM", "onDeletedMessages");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("GCM", "onCreate");
    }
}
