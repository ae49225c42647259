/*
 * Formats the first stack frame outside thread internals and this class as
 * "thread/class:line/method".
 */
package com.solnovik.heartfelt.utils;

public class CallerLocator {
    public CallerLocator() {
        super();
    }

    /**
     * 获取调用者类名与行号
     *
     * @return 线程+调用类名+行号
     */
    public String getCallerLocation() {
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();
        if (stes == null) {
            return null;
        }

        // Frames run from the innermost call outward; native frames, Thread frames and frames of
        // this instance's runtime class are skipped, and an empty string comes back if none
        // remain.
        for (StackTraceElement ste : stes) {
            if (ste.isNativeMethod()) {
                continue;
            }
            if (ste.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (ste.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            return Thread.currentThread().getName() + "/" + ste.getClassName() + ":" + ste.getLineNumber() + "/" + ste.getMethodName();
        }

        return "";
    }
}
