// Stand-in for SmartRefreshLayout 2.x: the utility class
// com.scwang.smart.refresh.layout.util.SmartUtil. Not the real library. dp2px(dp) converts dp to
// pixels.
package com.scwang.smart.refresh.layout.util;

import android.content.res.Resources;

public final class SmartUtil {

    private SmartUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
