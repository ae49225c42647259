/*
 * Confirmation-dialog listener that closes the activity held by its ExclusiveRoomZegoListener
 * owner when the positive button is pressed; any other button leaves it open.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class ConfirmFinishListener implements DialogInterface.OnClickListener {
    final ExclusiveRoomZegoListener owner;

    ConfirmFinishListener(ExclusiveRoomZegoListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.activity.finish();
        }
    }
}
