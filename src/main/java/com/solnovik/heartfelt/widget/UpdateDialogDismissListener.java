package com.solnovik.heartfelt.widget;

import android.content.DialogInterface;

/**
 * Tells the update listener that the dialog has gone away.
 */
public class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateDialog dialog;

    UpdateDialogDismissListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onStateChanged(true);
        }
    }
}
