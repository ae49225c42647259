/*
 * Handles only message what == 1: it tells the view's long-click listener, if one is set, that
 * recording has started, then calls drawRing.
 */
package com.solnovik.ktv.widget;

import android.os.Handler;
import android.os.Message;

public class CameraRecordHandler extends Handler {

    private final CameraRecordView view;

    CameraRecordHandler(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        if (msg.what == 1) {
            if (view.longClickListener !=null)
                view.longClickListener.onRecordStart();
            view.drawRing(view.centerX,view.centerX,view.radius,view.radius);
        }
    }
}
