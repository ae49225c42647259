/*
 * Positive-button handler for a dialog in the KTV room. It sets the global versionCode2 to 2,
 * opens the pay dialog through the activity's fragment manager, and then hides the room's gift
 * layout.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.CommonUtils;

public class KtvRoomEndDialogListener implements DialogInterface.OnClickListener {
    final KtvRoomActivity activity;

    KtvRoomEndDialogListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The negative and neutral buttons fall through and do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SingApplication.versionCode2 = 2;
            CommonUtils.showPayDialogNoCallback(activity.getSupportFragmentManager());
            activity.roomGiftLayoutView.hide();
        }
    }
}
