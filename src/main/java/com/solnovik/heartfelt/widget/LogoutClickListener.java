package com.solnovik.heartfelt.widget;

import android.content.DialogInterface;

import com.eldanex.live.lib.widget.app.BaseApplication;

/**
 * Confirm button of the "exit" prompt shown when the back key is pressed on a forced update: closes
 * the update dialog and exits the app. Other buttons only close the prompt.
 */
public class LogoutClickListener implements DialogInterface.OnClickListener {
    final UpdateDialog dialog;

    LogoutClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            BaseApplication.getInstance().exitApp();
        }
    }
}
