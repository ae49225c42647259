/*
 * Finishes the KTV room activity when the exit dialog's positive button is pressed, which closes
 * the room screen entirely rather than just the dialog.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class KtvRoomExitDialogListener3 implements DialogInterface.OnClickListener {

    final KtvRoomActivity activity;

    KtvRoomExitDialogListener3(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the activity open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
