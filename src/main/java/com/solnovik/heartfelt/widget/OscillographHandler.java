/*
 * Redraws the owning oscillograph view on this handler's thread whenever a message with code 1
 * arrives; all other messages are ignored.
 */
package com.solnovik.heartfelt.widget;

import android.os.Handler;
import android.os.Message;

public class OscillographHandler extends Handler {
    final OscillographView owner;

    OscillographHandler(OscillographView oscillographView) {
        owner = oscillographView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.invalidate();
        }
    }
}
