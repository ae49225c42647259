/*
 * Forwards each message on the given Looper to a Callback only while a weakly held object is
 * reachable and clearReference has not been called.
 */
package com.solnovik.heartfelt.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用 Handler
 * 只有在引用对象仍存活时才把消息交给 callback 处理
 */
public class WeakReferenceHandler<T> extends Handler {

    private WeakReference<T> reference;
    private Callback callback;

    public WeakReferenceHandler(Looper looper, T reference, Callback callback) {
        super(looper);
        this.callback = callback;
        this.reference = new WeakReference<T>(reference);
    }

    /**
     * clear reference
     */
    public void clearReference() {
        // Dropping both callback and reference makes handleMessage ignore later messages; messages
        // already queued stay in the Looper.
        callback = null;
        if (reference != null) {
            reference.clear();
        }
        reference = null;
    }

    /**
     * is reference alive
     */
    public boolean isReferenceAlive() {
        return reference != null && reference.get() != null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (isReferenceAlive() && callback != null) {
            callback.handleMessage(msg);
        }
    }
}
