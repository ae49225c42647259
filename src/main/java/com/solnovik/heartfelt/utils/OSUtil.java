package com.solnovik.heartfelt.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统（ROM）判断
 */
public class OSUtil {

    // 小米 MIUI：有 ro.miui.ui.version.name 属性
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
                || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // 魅族 Flyme
    public static boolean isFlyme() {
        return (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"))
                || "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // 有自己的状态栏深色字体接口的系统（MIUI、Flyme）
    public static boolean isSpecialOs() {
        return isMIUI() || isFlyme();
    }

    // 能否改状态栏颜色和字体颜色：Android 6.0 起系统支持，之前只有 MIUI、Flyme 支持
    public static boolean canChangeStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isSpecialOs();
    }

    // 系统裁剪只能用 file:// 地址，Android 7.0 起不可用，改用应用内裁剪
    public static boolean useSystemCrop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method m = props.getMethod("get", String.class);
            return (String) m.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }
}
