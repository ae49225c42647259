/*
 * Touch listener that dismisses the owning PopupDialog on ACTION_OUTSIDE and consumes that event;
 * all other events return false.
 */
package com.solnovik.ktv.widget;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener implements View.OnTouchListener {
    final PopupDialog owner;
    final int width, height;

    OutsideTouchListener(PopupDialog owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A down event outside the width×height box is left unhandled; for example, with a width
        // of 300, x 310 takes this branch and returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                (x < 0 || x >= width || y < 0 || y >= height)) {
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.dismiss();
            return true;
        }
        return false;
    }
}
