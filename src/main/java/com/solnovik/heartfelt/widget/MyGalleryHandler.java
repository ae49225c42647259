/*
 * Scrolls the owning gallery by arg1 and arg2 of each message whose code is 1; any other code is
 * ignored.
 */
package com.solnovik.heartfelt.widget;

import android.os.Handler;
import android.os.Message;

public class MyGalleryHandler extends Handler {
    final HGallery owner;

    MyGalleryHandler(HGallery myGallery) {
        owner = myGallery;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) owner.scrollBy(msg.arg1, msg.arg2);
    }
}
