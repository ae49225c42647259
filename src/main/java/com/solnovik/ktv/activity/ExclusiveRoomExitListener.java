/*
 * Dialog button handler that closes the exclusive room screen by finishing its activity when the
 * positive button is pressed.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class ExclusiveRoomExitListener implements DialogInterface.OnClickListener {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomExitListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the room open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
