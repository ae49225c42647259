/*
 * Dismisses the AccompanyPopupWindow when a back-key event reaches the view.
 */
package com.solnovik.ktv.widget;

import android.view.KeyEvent;
import android.view.View;

public class DismissKeyListener implements View.OnKeyListener {

    private final AccompanyPopupWindow dialog;

    DismissKeyListener(AccompanyPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // No action check is made, so dismiss runs for both the down and up events. Every path
        // returns false, so the event is never consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return false;
        }
        return false;
    }
}
