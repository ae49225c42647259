/*
 * Blends two colors channel by channel and returns a fully opaque color that lies the given
 * fraction of the way from the start color to the end color.
 */
package com.solnovik.heartfelt.utils;

import android.graphics.Color;

public class ColorInterpolator {
    private int startColor, endColor;

    public ColorInterpolator(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int interpolateColor(float ratio) {
        int sr = Color.red(startColor);
        int sb = Color.blue(startColor);
        int sg = Color.green(startColor);

        int er = Color.red(endColor);
        int eb = Color.blue(endColor);
        int eg = Color.green(endColor);

        // Adding 0.5 before the int cast rounds to the nearest value; e.g. sr=0, er=255, ratio=0.5
        // gives 0+127.5+0.5=128.0, so 128. The alpha of both inputs is ignored.
        int r = (int) (sr + ((er - sr) * ratio + 0.5));
        int g = (int) (sg + ((eg - sg) * ratio + 0.5));
        int b = (int) (sb + ((eb - sb) * ratio + 0.5));

        return Color.argb(255, r, g, b);
    }
}
