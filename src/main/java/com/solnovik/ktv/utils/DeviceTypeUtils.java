/*
 * Classifies the device as a tablet from the screen-size bits of the current resource
 * configuration.
 */
package com.solnovik.ktv.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型判断
 */
public class DeviceTypeUtils {

    /** 平板: 屏幕尺寸类别为 large 及以上 */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size class, so both large and xlarge count as tablets.
        int layout = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
