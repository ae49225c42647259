/*
 * Dialog button listener that holds an ExclusiveRoomActivity; its onClick takes no action for any
 * button.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class ExclusiveRoomDialogListener implements DialogInterface.OnClickListener {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomDialogListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
