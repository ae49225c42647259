/*
 * Touch interceptor for SharePopup that dismisses the popup on ACTION_OUTSIDE and consumes that
 * event.
 */
package com.solnovik.ktv.widget;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener2 implements View.OnTouchListener {
    private final int touchWidth, touchHeight;
    private final SharePopup popup;

    OutsideTouchListener2(SharePopup popup, int touchWidth, int touchHeight) {
        this.popup = popup;
        this.touchWidth = touchWidth;
        this.touchHeight = touchHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A down event outside 0..touchWidth by 0..touchHeight is returned unconsumed. With a
        // width of 300, x=300 already counts as outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (x < 0 || x >= touchWidth || y < 0 || y >= touchHeight)) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
