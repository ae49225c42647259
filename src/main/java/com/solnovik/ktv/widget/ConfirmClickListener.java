/*
 * Dialog click handler that, on the positive button, dismisses the dialog and toggles the ban
 * state of the room whose id RoomUserManager2 reports.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.RoomUserManager2;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    final RoomClosureView owner;

    ConfirmClickListener(RoomClosureView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (dialog != null) dialog.dismiss();
            // A room whose closed flag is false is banned, and a closed one is unbanned; both
            // calls pass an empty second argument.
            if (!owner.closed) {
                AdminOperationManager.getInstance().banRoom(RoomUserManager2.getInstance().getRoomId(), "");
            } else {
                AdminOperationManager.getInstance().unbanRoom(RoomUserManager2.getInstance().getRoomId(), "");
            }
        }
    }
}
