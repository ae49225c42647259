/*
 * Debounces clicks with static state shared by the whole process. A click is rapid when less than
 * 1000 ms have passed since the last recorded click.
 */
package com.solnovik.heartfelt.utils;

public class ClickThrottle {
    private static long lastClickTime;
    private static int lastClickId;

    /**
     * 防止按钮被重复点击
     * @param id    view的id
     * @return      true：拦截处理
     *              false：继续执行
     */
    public static boolean isRapidClick(int id) {
        // A new id resets the time. For example, id 5 at 10000 ms and then id 7 at 10400 ms gives
        // a diff of 10400, which is not rapid, while id 5 again would give 400.
        if (lastClickId != id) lastClickTime = 0;
        lastClickId = id;
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        boolean rapid = diff < 1000;
        // The time is stored even for rapid clicks, so taps every 600 ms stay blocked.
        lastClickTime = time;
        return rapid;
    }

    /**
     * 防止按钮被重复点击
     * @return      true：拦截处理
     *              false：继续执行
     */
    public static boolean isRapidClick() {
        // Shares lastClickTime with the overload that takes an id, but ignores lastClickId.
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        boolean rapid = diff < 1000;
        lastClickTime = time;
        return rapid;
    }
}
