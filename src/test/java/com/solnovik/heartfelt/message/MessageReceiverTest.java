/*
 * Checks how MessageReceiver handles a push and what a tap on its notification does, against a
 * local API server and socket server that each test starts and stops. The push helper builds each
 * message, varying only the recipient id. The click helper takes the broadcast saved in the
 * notification's PendingIntent and hands it to SingNotificationReceiver. The first test drains the
 * started-activity queue before clicking, so the next started activity is the one the click opens.
 * The second test never starts the main screen, so the click takes the fallback path.
 */
package com.solnovik.heartfelt.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.ui.hall.ImConversationActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivityTest;

import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.SharedPrefsHelper;

/** A push for the logged-in user shows a notification; its click opens the sender's conversation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MessageReceiverTest {

    /**
     * The push's extra payload, with the same sender id and name that push() sets; the second test
     * expects it to be stored verbatim.
     */
    private static final String EXTRA = "{\"type\":1,\"senderId\":\"100002\",\"senderName\":\"小鹿斑比\",\"roomId\":0}";

    private ApiServer api;

    @Before
    public void startServers() throws Exception {
        MainHomeActivityTest.startSocketServer();
        // Port 0 is passed, and the URL actually used is read back through getBaseUrl.
        api = ApiServer.start(0);
        // Points the app's API host at the local server; stopServers clears it so no later test
        // inherits this URL.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stopServers() {
        // Teardown undoes setup: activities are closed first, then the host property is cleared,
        // then both servers are stopped.
        MainHomeActivityTest.closeActivities();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /**
     * Only toId varies, so one helper covers both the matching account (100001) and another
     * account (100003).
     */
    private static PushNotificationMessage push(String toId) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setToId(toId);
        message.setSenderId("100002");
        message.setSenderName("小鹿斑比");
        message.setPushContent("在吗?");
        message.setExtra(EXTRA);
        return message;
    }

    /** Clicks the notification as the system does: the broadcast its PendingIntent holds, to the receiver it names. */
    private static void click(Notification notification) throws Exception {
        // Robolectric's PendingIntent shadow keeps the Intent it was built with, so the broadcast
        // can be inspected and delivered by hand.
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SingNotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
        // The receiver is called directly with the application context, in place of the system's
        // delivery.
        new SingNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast);
    }

    @Test
    public void notificationClickOpensTheConversation() throws Exception {
        MainHomeActivityTest.startMain(); // logged in as 100001, main screen alive
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Empties the queue, so the getNextStartedActivity call after the click sees only what the
        // click started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started before the push
        }
        MessageReceiver receiver = new MessageReceiver();
        // a push for another account shows nothing
        assertTrue(receiver.onNotificationMessageArrived(app, PushType.RONG, push("100003")));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        assertTrue(receiver.onNotificationMessageArrived(app, PushType.RONG, push("100001")));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The only notification, since the count was just checked to be 1.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("小鹿斑比", shadowOf(notification).getContentTitle().toString());
        assertEquals("在吗?", shadowOf(notification).getContentText().toString());

        click(notification);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        // The conversation is addressed by a data URI whose targetId and title come from the
        // push's sender id and name.
        assertEquals("100002", open.getData().getQueryParameter("targetId"));
        assertEquals("小鹿斑比", open.getData().getQueryParameter("title"));
        // Resolves the intent against the manifest, which proves the URI routes to the
        // conversation screen.
        ResolveInfo screen = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(ImConversationActivity.class.getName(), screen.activityInfo.name);
    }

    @Test
    public void clickWithoutTheMainScreenKeepsThePushAndStartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the saved login is written; no main screen exists, so the click takes the fallback
        // branch.
        MainHomeActivityTest.saveLogin();
        new MessageReceiver().onNotificationMessageArrived(app, PushType.RONG, push("100001"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        click(shadowOf(manager).getAllNotifications().get(0));
        // kept for the main screen to open after its hall login, and the app's launcher started
        assertEquals(EXTRA, SharedPrefsHelper.getRongPushExtToken(app));
        Intent start = shadowOf(app).getNextStartedActivity();
        // Compares against the package's launch intent, whatever activity the manifest marks as
        // launcher.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), start.getComponent());
    }
}
