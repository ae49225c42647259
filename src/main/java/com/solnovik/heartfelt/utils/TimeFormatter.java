package com.solnovik.heartfelt.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Locale;

/**
 * 播放进度的时间显示，以及服务是否在运行
 */
public class TimeFormatter {

    // 毫秒 -> 分:秒，例如 83000 -> 01:23
    public static String format(long millis) {
        if (millis < 0) millis = 0;
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // 毫秒 -> 分:秒，满一小时时为 时:分:秒
    public static String formatTime(long millis) {
        if (millis < 0) millis = 0;
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return format(millis);
    }

    // 按类名判断服务是否在运行
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
