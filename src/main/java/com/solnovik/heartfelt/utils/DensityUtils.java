/*
 * Converts dp to pixels and reads the current display size. All four conversion methods delegate
 * to ScreenUtils.dpToPx and give identical results.
 */
package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import app.util.ScreenUtils;

/**
 * dp 与 px 的换算和屏幕尺寸。dip2px/dp2px/dpToPx/dipToPx 是同一换算的几种写法。
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    /** 当前屏幕宽度（px），随横竖屏变化 */
    public static int getScreenWidth(Context context) {
        // The size is taken from the display metrics of the given context's resources rather than
        // by querying the Display itself.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 当前屏幕高度（px），随横竖屏变化 */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
