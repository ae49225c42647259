/*
 * Dismisses the AccompanyPopupWindow on an ACTION_OUTSIDE event and consumes only that event.
 */
package com.solnovik.ktv.widget;

import android.view.MotionEvent;
import android.view.View;

public class PopupTouchListener implements View.OnTouchListener {

    private final AccompanyPopupWindow popup;
    final int width,height;

    PopupTouchListener(AccompanyPopupWindow popup, int width,int height) {
        this.popup = popup;
        this.width=width;
        this.height=height;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A down event outside the width×height box returns false, like the final return, so it
        // neither consumes the event nor dismisses. Dismissal comes only from ACTION_OUTSIDE.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= width|| y < 0 || y >= height)) {
            return false;
        }else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;

    }
}
