/*
 * Dialog button listener that holds a RoomInfoDialog; its onClick takes no action for any button.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class RoomInfoDialogListener implements DialogInterface.OnClickListener {
    final RoomInfoDialog dialog;

    RoomInfoDialogListener(RoomInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
