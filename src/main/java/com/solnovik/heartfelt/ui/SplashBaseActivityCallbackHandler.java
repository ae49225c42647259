/*
 * Handler callback used for workerHandler: every message goes to the activity's onWorkerMessage,
 * and returning true marks it handled.
 */
package com.solnovik.heartfelt.ui;

import android.os.Handler;
import android.os.Message;

public class SplashBaseActivityCallbackHandler implements Handler.Callback
{
    final SplashBaseActivity activity;

    SplashBaseActivityCallbackHandler(SplashBaseActivity activity)
    {
        this.activity = activity;
    }
    public boolean handleMessage(Message msg)
    {
        this.activity.onWorkerMessage(msg);
        return true;
    }
}
