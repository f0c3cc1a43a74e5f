/*
 * Drives the app's FCM service under Robolectric with hand-built RemoteMessages and checks what
 * reaches the shadow NotificationManager and the test TradeServer. Each test gets a TradeServer
 * started in setUp and stopped in tearDown. The message helper fills a Bundle with FCM's "gcm.n."
 * keys so onMessageReceived sees a notification payload as a real delivery would. One test checks
 * a shown notification's text, channel and tap intent, that a second message adds a second
 * notification, and that a new token reaches the server. The other checks that a data-only message
 * and a tracking message post nothing.
 */
package com.evlavel.trade.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.evlavel.trade.AppTestSupport;
import com.evlavel.trade.server.TradeServer;
import com.evlavel.trade.ui.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import util.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O10: push messages through the app's FCM service. */
@RunWith(RobolectricTestRunner.class)
public class PushO10Test {
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** A message as FCM delivers it: data keys plus, when title is set, a notification payload. */
    private static RemoteMessage message(String title, String dataKey) {
        // The Bundle is the raw form FCM hands to RemoteMessage. Keys under "gcm.n." form the
        // notification part, and any other key is data.
        Bundle b = new Bundle();
        if (title != null) {
            // This flag key, together with the title and body keys below, gives the message a
            // notification payload. With a null title none of them is set, so the message is
            // data-only.
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", title);
            b.putString("gcm.n.body", "Body of " + title);
        }
        // The data key is set in every case, so even a data-only message has exactly one data
        // entry.
        b.putString(dataKey, "1");
        return new RemoteMessage(b);
    }

    @Test
    public void o10_notificationShowsAndItsTapOpensTheApp_tokenReachesServer() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("Deposit credited", "k"));
        // Both tests read back notifications through the application context's NotificationManager
        // and its Robolectric shadow.
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Deposit credited", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body of Deposit credited", n.extras.getString(Notification.EXTRA_TEXT));
        // The channel id must match the id the service posts on, or the notification would land on
        // a different channel.
        assertEquals("dc_notification_channel_id", n.getChannelId());
        // The saved intent is what a tap on the notification would launch.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Exactly these two flags are expected, so the tap starts SplashActivity in a new task
        // that replaces the app's existing one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
        // the next message comes to a new instance of the service, and both notifications stay
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("Withdrawal sent", "k"));
        // A count of 2 shows the second service instance did not replace the first notification.
        assertEquals(2, shadowOf(nm).size());

        service.onNewToken("push-token-1");
        // The upload is asynchronous, so this polls for up to 15000 ms until the server holds the
        // token under this device's id.
        AppTestSupport.idleUntil(() -> "push-token-1".equals(server.pushTokens.get(ViewUtils.getDeviceId())), 15000);
    }

    @Test
    public void o10_dataOnlyAndUninstallTrackingMessagesShowNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message(null, "k"));
        // This message has a notification payload and carries this data key. The service must
        // still post nothing for it.
        service.onMessageReceived(message("Tracking", "af-uinstall-tracking"));
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
