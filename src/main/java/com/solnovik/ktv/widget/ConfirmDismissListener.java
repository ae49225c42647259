/*
 * Button handler for the confirm dialog: only the positive button dismisses the dialog, and the
 * negative button and any other button do nothing here.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

public class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final ClearConfirmClickListener owner;

    ConfirmDismissListener(ClearConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }
}
