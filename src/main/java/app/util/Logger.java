/*
 * Sends every log call through print, which writes via Log.println at the method's priority. The
 * v/verbose, d/debug/b/c/log, i/info, w/warn and e/error/logError names map to VERBOSE, DEBUG,
 * INFO, WARN and ERROR. trace logs at VERBOSE, not DEBUG. Overloads that take only a Throwable log
 * at ERROR under the default tag, using the exception's toString plus its stack trace. Once close
 * is called, all output stops.
 */
package app.util;

import android.util.Log;

/**
 * 日志工具类，统一输出到 android.util.Log。
 * v/d/i/w/e 与 verbose/debug/info/warn/error 是同一级别的两种写法；log/trace 按 debug 输出。
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";
    /** close() 之后不再输出日志 */
    private static volatile boolean closed = false;

    /**
     * The single sink for every public method, so the closed check and null handling apply to all
     * of them.
     */
    private static void print(int priority, String tag, String msg, Throwable tr) {
        if (closed) {
            return;
        }
        // A null tag falls back to "Logger", and a null message prints as the text null instead of
        // failing.
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (msg == null) {
            msg = "null";
        }
        // The stack trace goes after the message on new lines, so one println carries both.
        if (tr != null) {
            msg = msg + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, msg);
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * b and c are further DEBUG aliases with the same output as d.
     */
    public static void b(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void c(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * Builds the message from String.valueOf(e), so a null throwable logs "null" with no trace.
     */
    public static void log(Throwable e) {
        print(Log.ERROR, DEFAULT_TAG, String.valueOf(e), e);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(Throwable e) {
        print(Log.ERROR, DEFAULT_TAG, String.valueOf(e), e);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable e) {
        print(Log.ERROR, tag, msg, e);
    }

    public static void error(Throwable e) {
        print(Log.ERROR, DEFAULT_TAG, String.valueOf(e), e);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable e) {
        print(Log.ERROR, tag, msg, e);
    }

    public static void logException(Throwable e) {
        print(Log.ERROR, DEFAULT_TAG, String.valueOf(e), e);
    }

    public static void printStackTrace(Throwable e) {
        print(Log.ERROR, DEFAULT_TAG, String.valueOf(e), e);
    }

    /**
     * One-way switch: nothing in this class sets closed back to false.
     */
    public static void close() {
        closed = true;
    }
}
