/*
 * Button handler for a LoginActivity dialog: the positive button dismisses the dialog, and any
 * other button is ignored here.
 */
package com.solnovik.heartfelt.ui.launch;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    ExitDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
