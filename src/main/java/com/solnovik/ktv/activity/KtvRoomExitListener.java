/*
 * Exit-confirmation listener that finishes the KTV room activity when the positive button is
 * pressed; other buttons leave the room open.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class KtvRoomExitListener implements DialogInterface.OnClickListener {
    final KtvRoomActivity activity;

    KtvRoomExitListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
