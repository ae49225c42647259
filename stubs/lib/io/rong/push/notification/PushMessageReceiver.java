// Stand-in for the RongCloud IM SDK (io.rong.push.notification.PushMessageReceiver): not the real library; a BroadcastReceiver that turns the push broadcasts into the arrived/clicked/state callbacks.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.push.PushType;

/**
 * Broadcasts: io.rong.push.intent.MESSAGE_ARRIVED and MESSAGE_CLICKED carry the
 * PushNotificationMessage as extra "message" and the channel name as extra "pushType";
 * THIRD_PARTY_PUSH_STATE carries "pushType", "action" and "resultCode".
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PushType pushType = PushType.getType(intent.getStringExtra("pushType"));
        switch (intent.getAction()) {
            case ACTION_MESSAGE_ARRIVED: {
                PushNotificationMessage message = intent.getParcelableExtra("message");
                if (message != null && !onNotificationMessageArrived(context, pushType, message)) {
                    showNotification(context, pushType, message);
                }
                break;
            }
            case ACTION_MESSAGE_CLICKED: {
                PushNotificationMessage message = intent.getParcelableExtra("message");
                if (message != null) {
                    onNotificationMessageClicked(context, pushType, message);
                }
                break;
            }
            case ACTION_THIRD_PARTY_PUSH_STATE:
                onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
                break;
            default:
                break;
        }
    }

    /** True when the app showed (or dropped) the notification itself; false lets this class show it. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** True when the app handled the click. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** A vendor channel reported a state change (e.g. token obtained); logged by default. */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        Log.i(TAG, "third party push state " + pushType + " " + action + " " + resultCode);
    }

    /** Shows the push as a plain notification; tapping it sends MESSAGE_CLICKED back to this app. */
    protected void showNotification(Context context, PushType pushType, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent click = new Intent(ACTION_MESSAGE_CLICKED);
        click.setPackage(context.getPackageName());
        click.putExtra("message", message);
        click.putExtra("pushType", pushType.getName());
        int id = message.getSenderId() == null ? 0 : message.getSenderId().hashCode();
        PendingIntent pending = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat)
                .setContentTitle(message.getPushTitle() != null ? message.getPushTitle() : message.getSenderName())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }
}
