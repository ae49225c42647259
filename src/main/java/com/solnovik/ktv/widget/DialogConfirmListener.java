/*
 * Click listener bound to a PopupDialog: a press of the positive button dismisses that dialog, and
 * any other button leaves it open.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    final PopupDialog dialog;

    DialogConfirmListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.dialog.dismiss();
        }
    }
}
