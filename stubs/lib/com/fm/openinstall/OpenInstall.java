/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall.OpenInstall); not the real library.
 * Written from the app's calls only. The real SDK asks its own service which link installed or
 * opened the app; no such service is used here. The install data is therefore always empty, and
 * a wake-up reports the query parameters of the link in the intent (as a JSON object), if any.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

public class OpenInstall {
    private static Context appContext;

    /** Called once by the application before the other calls. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Reports the install data: empty, as no install link is known here. */
    public static void getInstall(final AppInstallAdapter listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInstall(new AppData("", ""));
            }
        });
    }

    /**
     * Reports the data of the link that opened the app; nothing when the intent holds no link.
     */
    public static void getWakeUp(Intent intent, final AppWakeUpAdapter listener) {
        if (intent == null || listener == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || uri.isOpaque()) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            return;
        }
        final String data = params.length() == 0 ? "" : params.toString();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onWakeUp(new AppData("", data));
            }
        });
    }
}
