/*
 * Sends debug messages to Logger under the caller's tag or "LogUtils"; the logCaller forms put the
 * call site, found by walking the current thread's stack, in front of the message.
 */
package com.solnovik.heartfelt.utils;

import app.util.Logger;

/**
 * 调试日志：logCaller 会带上调用处的线程、类名、行号和方法名。
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void log(String msg) {
        Logger.debug(TAG, msg);
    }

    public static void logCaller() {
        Logger.debug(TAG, getCallerLocation());
    }

    public static void logCaller(String msg) {
        Logger.debug(TAG, getCallerLocation() + " " + msg);
    }

    /** 线程名/调用类名:行号/方法名，跳过 Thread 和本类自己的栈帧 */
    private static String getCallerLocation() {
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();
        for (StackTraceElement ste : stes) {
            // Native frames are skipped too, so the first frame left is the code that called into
            // LogUtils.
            if (ste.isNativeMethod()
                    || ste.getClassName().equals(Thread.class.getName())
                    || ste.getClassName().equals(LogUtils.class.getName())) {
                continue;
            }
            return Thread.currentThread().getName() + "/" + ste.getClassName() + ":" + ste.getLineNumber() + "/" + ste.getMethodName();
        }
        // Reached only when every frame was skipped; the message then carries no location.
        return "";
    }
}
