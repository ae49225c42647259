/*
 * Stand-in for the one-key login SDK (com.onekey.login.QuickLoginManager); not the real library.
 * Written from the app's calls only. The real SDK gets the phone number from the mobile carrier
 * through native code; no carrier is reachable here, so one-key login is never available: opening
 * the auth page reports failure, and the app falls back to phone login.
 */
package com.onekey.login;

import android.os.Handler;
import android.os.Looper;

import com.onekey.login.listener.AuthResultListener;
import com.onekey.login.listener.PhoneLoginListener;

import d.e.a.d.c_2;

public class QuickLoginManager {
    /** The auth page was opened. */
    static final int CODE_SUCCESS = 1000;
    /** One-key login is not available on this device / network. */
    static final int CODE_NOT_AVAILABLE = 1023;

    private static final QuickLoginManager instance = new QuickLoginManager();

    private c_2 authThemeConfig;

    public static QuickLoginManager getInstance() {
        return instance;
    }

    public void setAuthThemeConfig(c_2 config) {
        authThemeConfig = config;
    }

    /**
     * Reports through {@code openListener} that the auth page could not be opened; the auth
     * result listener is not called, as no auth page is shown.
     */
    public void openAuthPage(boolean isFinish, final PhoneLoginListener openListener, AuthResultListener authListener) {
        if (openListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                openListener.onPhoneLoginResult(CODE_NOT_AVAILABLE, "one-key login not available");
            }
        });
    }
}
