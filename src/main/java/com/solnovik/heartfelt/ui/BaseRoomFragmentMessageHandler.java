/*
 * Handler callback that passes every message to the BaseRoomFragment's onHandleMessage and returns
 * true, marking it handled.
 */
package com.solnovik.heartfelt.ui;

import android.os.Handler;
import android.os.Message;

public class BaseRoomFragmentMessageHandler implements Handler.Callback
{
    final BaseRoomFragment fragment;
    BaseRoomFragmentMessageHandler(BaseRoomFragment fragment)
    {
        this.fragment = fragment;
    }
    public boolean handleMessage(Message msg)
    {
        this.fragment.onHandleMessage(msg);
        return true;
    }
}
