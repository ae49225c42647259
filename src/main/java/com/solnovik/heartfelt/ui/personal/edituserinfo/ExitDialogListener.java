/*
 * Handles the exit prompt of the user-info editor by either submitting the pending changes or
 * closing the screen.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    final EditUserInfoActivity activity;

    ExitDialogListener(EditUserInfoActivity editUserInfoActivity) {
        this.activity = editUserInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button submits, with false; the negative, neutral or any other button
        // finishes the activity without saving.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.submitChanges(false);
        } else {
            activity.finish();
        }
    }
}
