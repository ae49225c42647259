package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.NetworkUtil;

/**
 * 网络与耳机状态；isNetworkAvailable/isNetworkConnected/isConnected 由 NetworkUtil 提供。
 */
public class NetworkUtils extends NetworkUtil {

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 检查网络，发现问题（没有可用网络）时返回 true。
     */
    public static boolean checkNetwork(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 是否插着有线耳机或连着蓝牙耳机 */
    public static boolean isEarphoneConnected(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return am != null && (am.isWiredHeadsetOn() || am.isBluetoothA2dpOn());
    }
}
