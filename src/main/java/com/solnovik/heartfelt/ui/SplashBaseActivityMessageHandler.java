/*
 * Handler callback used for mainHandler: every message goes to the activity's onHandleMessage, and
 * returning true marks it handled.
 */
package com.solnovik.heartfelt.ui;

import android.os.Handler;
import android.os.Message;

public class SplashBaseActivityMessageHandler implements Handler.Callback
{
    final SplashBaseActivity activity;

    SplashBaseActivityMessageHandler(SplashBaseActivity activity)
    {
        this.activity = activity;
    }
    public boolean handleMessage(Message msg)
    {
        this.activity.onHandleMessage(msg);
        return true;
    }
}
