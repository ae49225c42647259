/*
 * Handler callback that hands every message to the owning BaseActivity's handleMainMessage and
 * returns true, so the message counts as handled.
 */
package com.solnovik.heartfelt.ui;

import android.os.Handler;
import android.os.Message;

public class BaseActivityMessageHandler implements Handler.Callback
{
    final BaseActivity activity;
    BaseActivityMessageHandler(BaseActivity activity)
    {
        this.activity = activity;
    }
    public boolean handleMessage(Message msg)
    {
        this.activity.handleMainMessage(msg);
        return true;
    }
}
