/*
 * Holds the editing activity and answers a dismissal of the photo sheet with no action, so the
 * edit screen's state is left unchanged.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.widget.dialog.ActionCenterDialog;

public class EditInfoDismissCallback implements ActionCenterDialog.DismissCallback {
    final EditUserInfoActivity activity;

    EditInfoDismissCallback(EditUserInfoActivity editUserInfoActivity) {
        this.activity = editUserInfoActivity;
    }

    @Override
    public void onDismiss() {
    }
}
