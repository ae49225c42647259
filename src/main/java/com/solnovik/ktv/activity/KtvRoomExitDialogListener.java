/*
 * Dialog click handler that finishes the KTV room activity only on the positive button; every
 * other button leaves the activity open.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class KtvRoomExitDialogListener implements DialogInterface.OnClickListener {

    final KtvRoomActivity activity;

    KtvRoomExitDialogListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
