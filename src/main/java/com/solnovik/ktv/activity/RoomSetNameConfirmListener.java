/*
 * Confirm handler that reads the input text from the activity's status page. If the text is
 * non-empty, it stores it as the password, sets roomSet to 2, and sends the room settings request.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

public class RoomSetNameConfirmListener implements DialogInterface.OnClickListener {
    final RoomSetActivity activity;

    RoomSetNameConfirmListener(RoomSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String info = this.activity.statusPage.getInputText();
            // Empty or null input leaves the activity's state untouched and sends no request.
            if (!TextUtils.isEmpty(info)) {
                this.activity.roomSet = 2;
                this.activity.password = info;
                this.activity.sendRoomSetRequest();
            }
        }
    }
}
