/*
 * Broadcast receiver for notification taps that carry a push extra in the intent. If
 * MainHomeActivity is on the stack, the extra is routed at once through
 * MessageManager.handleNotificationClick. Otherwise it is saved with SharedPrefsHelper and
 * enterApp2 starts the app. Intents without the extra, or with an empty one, do nothing.
 */
package com.solnovik.heartfelt.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.bean.PushMessage;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;

import app.util.Logger;
import app.util.SharedPrefsHelper;

public class SingNotificationReceiver extends BroadcastReceiver {
/**
 * The broadcast sender must put the push extra under this key, or onReceive ignores the intent.
 */
public static String pushExtraKey = "push_extra";


    @Override
    public void onReceive(Context context, Intent intent) {
        String ext = intent.getStringExtra(pushExtraKey);
        if (!TextUtils.isEmpty(ext)) {
            Logger.info("BXCP", "---------"+ActivityStack.hasActivity(MainHomeActivity.class.getName()));

            if (ActivityStack.hasActivity(MainHomeActivity.class.getName())) {
                MessageManager.getInstance().handleNotificationClick(context, new PushMessage(ext));

            } else {
                SharedPrefsHelper.putRongPushExtToken(context, ext);
                MessageManager.getInstance().enterApp2(context);
            }
        }
    }
}
