/*
 * Handles the search screen's dialog buttons. Positive calls the activity's confirm handler,
 * negative dismisses the dialog, and any other button does nothing.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class KtvSearchDialogClickListener implements DialogInterface.OnClickListener {

    final KtvSearchActivity activity;

    KtvSearchDialogClickListener(KtvSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.onDialogConfirm();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // The null check stops a dismiss on a missing dialog from throwing.
                if (null != dialog) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
