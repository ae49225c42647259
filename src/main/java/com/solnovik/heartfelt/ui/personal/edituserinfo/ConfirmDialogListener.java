/*
 * Handles the buttons of a dialog for the edit activity: the positive button closes the avatar
 * picker's dialog through it, and any other button only dismisses this dialog.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final EditUserInfoActivity activity;

    ConfirmDialogListener(EditUserInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is the positive button
        if (i == -1) {
            activity.avatarPicker.dismissDialog();
        } else {
            dialogInterface.dismiss();
        }
    }
}
