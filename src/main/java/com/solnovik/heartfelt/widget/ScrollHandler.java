/*
 * Handler that turns each message with what 1 into scrollBy on its HGallery, using arg1 as the
 * horizontal and arg2 as the vertical distance.
 */
package com.solnovik.heartfelt.widget;

import android.os.Handler;
import android.os.Message;

public class ScrollHandler extends Handler {
    final HGallery gallery;

    ScrollHandler(HGallery hGallery) {
        this.gallery = hGallery;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            gallery.scrollBy(msg.arg1, msg.arg2);
        }
    }
}
