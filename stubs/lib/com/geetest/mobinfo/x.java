/*
 * Stand-in for the GeeTest SDK's device-info reader (com.geetest.mobinfo.x), which no registry
 * serves; not the real library. Only the two members that com.geetest.mobinfo.g calls: they read
 * the device's own values through Android's API.
 */
package com.geetest.mobinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class x {
    /** The device's Android id. */
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's model name. */
    public static String b(Context context) {
        return Build.MODEL;
    }
}
