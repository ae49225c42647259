/*
 * Turns color strings and ints into ARGB ints, setting the alpha byte to a given value or to full
 * opacity.
 */
package com.solnovik.heartfelt.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * 根据color string 创建带有alpha的base color, 例如colorStr=#4AE8CB, alpha=0x80
     * 返回的颜色为0x804AE8CB
     */
    public static int parseColorWithAlpha(final String colorStr, final int alpha) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; the masks
        // then keep only the RGB bytes, so any alpha in the string is replaced.
        int color = Color.parseColor(colorStr);
        int red = (color & 0x00FF0000) >> 16;
        int green = (color & 0x0000FF00) >> 8;
        int blue = (color & 0x000000FF);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Forces alpha to 0xFF, so 0x80123456 becomes 0xFF123456.
     */
    public static int toOpaqueColor(int color){
        int red = (color & 0x00FF0000) >> 16;
        int green = (color & 0x0000FF00) >> 8;
        int blue = (color & 0x000000FF);
        return Color.argb(0xFF, red, green, blue);
    }

    /**
     * 解析 color string, 例如colorStr=#FFCC668C
     * 返回的颜色为0xFFCC668C
     */
    public static int parseColor(final String colorStr) {
        return Color.parseColor(colorStr);
    }
}
