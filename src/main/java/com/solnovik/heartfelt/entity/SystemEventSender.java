/*
 * Posts ActionMessage events on a system channel string through the shared EventBusHelper, in the
 * same way AudioActionSender does for audio but with its own channel and keys. sendToastErrorMsg
 * is the one typed helper: it wraps a message text under the system data key with code 1000, then
 * logs it.
 */
package com.solnovik.heartfelt.entity;

import android.content.Intent;
import android.os.Bundle;

import app.event.EventBusHelper;
import app.util.Logger;

public class SystemEventSender {
    private final String screenOffAction=Intent.ACTION_SCREEN_OFF;

    private AppSystemReceiverListener receiverListener;

    public SystemEventSender() {
    }

    public static void send(int action, String actionBundleKey, Bundle data) {
        EventBusHelper.getInstance().post(new ActionMessage("com.eldanex.redsing.system.action",action,actionBundleKey,data));
    }

    public void setReceiverListener(AppSystemReceiverListener receiverListener) {
        this.receiverListener = receiverListener;
    }

    public static void sendToastErrorMsg(String msg) {
        Bundle data = new Bundle();
        data.putString("com.eldanex.redsing.system.action.data.key", msg);
        SystemEventSender.send(1000, "com.eldanex.redsing.system.action.bundle.key", data);
        Logger.info("devtag","----sendToastErrorMsgNotif--------"+msg);
    }

    public interface AppSystemReceiverListener{

    }
}
