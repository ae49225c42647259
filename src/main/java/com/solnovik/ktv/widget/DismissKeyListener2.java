/*
 * Key listener that dismisses the SharePopup when Back is pressed.
 */
package com.solnovik.ktv.widget;

import android.view.KeyEvent;
import android.view.View;

public class DismissKeyListener2 implements View.OnKeyListener {
    private final SharePopup popup;

    DismissKeyListener2(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns false even after dismissing, so the Back event is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popup.dismiss();
            return false;

        }
        return false;
    }

}
