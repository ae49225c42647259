package com.solnovik.ktv.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of AudioColumnView: message 0x1234, sent after the bar heights are
 * randomised, redraws the view, whose onDraw schedules the next step while animating.
 */
public class AudioColumnHandler extends Handler {
    final AudioColumnView view;

    AudioColumnHandler(AudioColumnView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x1234) {
            view.invalidate();
        }
    }
}
