/*
 * Dialog click listener whose onClick ignores every button, for dialogs where a click needs no
 * extra action.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class KtvRoomNoopDialogListener implements DialogInterface.OnClickListener {

    final KtvRoomActivity activity;

    KtvRoomNoopDialogListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
