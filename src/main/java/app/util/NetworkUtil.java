/*
 * Reports whether the device has a connected active network. getActiveNetworkInfo does the lookup
 * and turns a null context, a missing service or a thrown exception into null. isNetworkAvailable
 * and its two aliases treat that null as offline.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

    /** 当前活动网络，取不到时为 null */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Uses the application context, so the lookup is not tied to the caller's Activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // Any failure, such as a SecurityException when the network-state permission is
            // missing, is logged and reported as no network.
            Logger.log(e);
            return null;
        }
    }

    /** 有可用网络并且已连接 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network alone is not enough; it must also report isConnected, so a network
        // that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
