package com.solnovik.ktv.widget;

import android.content.DialogInterface;

import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.RoomUserManager2;

/**
 * Confirm of the seal/unseal room prompt: sends hall 5007 for the current room, unsealing when the
 * room is already sealed and sealing it otherwise. The label changes only when the CloseRoomBean
 * result arrives.
 */
public class CloseRoomDialogListener implements DialogInterface.OnClickListener {
    final RoomClosureView view;

    CloseRoomDialogListener(RoomClosureView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        long roomId = RoomUserManager2.getInstance().getRoomId();
        if (view.closed) {
            AdminOperationManager.getInstance().unbanRoom(roomId, "");
        } else {
            AdminOperationManager.getInstance().banRoom(roomId, "");
        }
    }
}
