/*
 * Handler callback that hands every message to the owning BaseFragment's handleWorkMessage and
 * returns true, so the message counts as handled.
 */
package com.solnovik.heartfelt.ui;

import android.os.Handler;
import android.os.Message;

public class BaseFragmentCallbackHandler implements Handler.Callback
{
    final BaseFragment fragment;
    BaseFragmentCallbackHandler(BaseFragment fragment)
    {
        this.fragment = fragment;
    }
    public boolean handleMessage(Message msg)
    {
        this.fragment.handleWorkMessage(msg);
        return true;
    }
}
