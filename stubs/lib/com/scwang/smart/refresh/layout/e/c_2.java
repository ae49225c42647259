// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) utility class
// com.scwang.smart.refresh.layout.e.c_2. Not the real library. a(dp) converts dp to pixels.
package com.scwang.smart.refresh.layout.e;

import android.content.res.Resources;

public final class c_2 {

    private c_2() {
    }

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
