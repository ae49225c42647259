/*
 * Button handler for an alert over CashoutInviteDialog: only the positive button dismisses the
 * invite dialog, and any other button value leaves it open.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.content.DialogInterface;

public class CashoutInviteDismissListener implements DialogInterface.OnClickListener {
    final CashoutInviteDialog dialog;

    CashoutInviteDismissListener(CashoutInviteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE)
            dialog.dismiss();
    }
}
