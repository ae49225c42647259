package com.solnovik.heartfelt.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the audio column view: message 4660 redraws the bars.
 */
public class ColumnHandler extends Handler {
    static final int MSG_REDRAW = 4660;
    final XQAudioColumnView view;

    ColumnHandler(XQAudioColumnView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_REDRAW) {
            view.invalidate();
        }
    }
}
