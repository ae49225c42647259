// Stand-in for the RongCloud IM SDK (io.rong.push.RongPushClient): not the real library; clears the app's notifications through NotificationManager.
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;

public class RongPushClient {
    private RongPushClient() {
    }

    public static void clearAllNotifications(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void clearNotificationById(Context context, int id) {
        NotificationManager manager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
