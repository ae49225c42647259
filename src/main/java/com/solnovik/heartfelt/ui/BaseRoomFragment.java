/*
 * Base fragment that gives each instance its own background HandlerThread. onCreate starts the
 * thread and builds handler on its looper, with BaseRoomFragmentMessageHandler routing each
 * message to onHandleMessage. That method therefore runs on the background thread, not the main
 * thread. onDestroy quits the thread, and handler is only usable between those two calls.
 */
package com.solnovik.heartfelt.ui;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.solnovik.heartfelt.utils.WeakReferenceHandler;

public abstract class BaseRoomFragment extends Fragment {
    public WeakReferenceHandler handler;
    private HandlerThread handlerThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handlerThread = new HandlerThread("loadActivityData", 10);
        this.handlerThread.start();
        this.handler = new WeakReferenceHandler<>(this.handlerThread.getLooper(), this, new BaseRoomFragmentMessageHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }
    }

    protected abstract void onHandleMessage(Message message);
}
