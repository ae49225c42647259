/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGADynamicEntity); not the real library.
 * Written from the app's calls only.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** Pictures that replace the animation's own, each by its image key. */
public class SVGADynamicEntity {
    final Map<String, Bitmap> dynamicImages = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        if (forKey == null) {
            return;
        }
        if (bitmap == null) {
            dynamicImages.remove(forKey);
        } else {
            dynamicImages.put(forKey, bitmap);
        }
    }
}
