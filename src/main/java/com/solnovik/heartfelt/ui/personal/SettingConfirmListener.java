/*
 * Calls confirm on the settings activity's sheetDialog only for the positive button; any other
 * button leaves the dialog alone.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;

public class SettingConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;
    SettingConfirmListener(SettingActivity activity) {
        this.activity = activity;

    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.sheetDialog.confirm();
        }
    }
}
