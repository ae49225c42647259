/*
 * Stand-in for the QQ Open SDK (com.tencent.tauth.Tencent); not the real library.
 * Written from the app's calls only. Sign-in and sharing go through the QQ app, which is never
 * reachable here: login and share report "QQ not installed" through IUiListener.onError, and no
 * QQ result ever comes back to an activity.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** QQ is not installed (or too old). */
    static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId, context);
    }

    private static void notInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed", null));
            }
        });
    }

    /** Returns a negative code: no login is started. */
    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** Nobody is ever signed in here, so there is nothing to sign out of. */
    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** No QQ result is ever delivered to an activity here, so there is nothing to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
