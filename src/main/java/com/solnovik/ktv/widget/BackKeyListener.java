/*
 * Dismisses the owning PopupDialog on the Back key, without ever reporting a key as consumed.
 */
package com.solnovik.ktv.widget;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    final PopupDialog owner;

    BackKeyListener(PopupDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the down and the up event of Back reach dismiss, since the key action isn't
        // checked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.dismiss();
            return false;
        }
        return false;
    }
}
