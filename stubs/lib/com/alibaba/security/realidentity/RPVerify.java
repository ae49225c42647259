/*
 * Stand-in for the Alibaba real-person verification SDK
 * (com.alibaba.security.realidentity.RPVerify); not the real library. Written from the app's
 * calls only. The real SDK opens a camera face check against the maker's service; none runs
 * here, so every check ends as not done (cancelled), never as passed.
 */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    static final String CODE_CANCELLED = "-1";

    private static Context appContext;

    /** Called once by the application before checks start. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void start(Context context, String token, final RPEventListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_NOT, CODE_CANCELLED, "face check cancelled");
            }
        });
    }
}
