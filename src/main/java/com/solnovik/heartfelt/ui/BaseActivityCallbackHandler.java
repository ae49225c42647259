/*
 * Handler callback that forwards every message it receives to the owning BaseActivity's
 * handleWorkMessage and returns true, so the message counts as handled.
 */
package com.solnovik.heartfelt.ui;

import android.os.Handler;
import android.os.Message;

public class BaseActivityCallbackHandler implements Handler.Callback
{
    final BaseActivity activity;
    BaseActivityCallbackHandler(BaseActivity activity)
    {
        this.activity = activity;
    }
    public boolean handleMessage(Message msg)
    {
        this.activity.handleWorkMessage(msg);
        return true;
    }
}
