/*
 * Alert button handler: only BUTTON_POSITIVE dismisses the CashoutInviteDialog, and negative or
 * neutral presses do nothing.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.content.DialogInterface;

public class CashoutInviteOkListener implements DialogInterface.OnClickListener {
    final CashoutInviteDialog dialog;

    CashoutInviteOkListener(CashoutInviteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE)
            dialog.dismiss();
    }
}
