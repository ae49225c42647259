/*
 * Relays the platform's dialog-dismiss event to an ActionCenterDialog.DismissCallback. The
 * callback takes no arguments and fires on every dismissal, whatever caused it.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.content.DialogInterface;

public class ActionCenterDismissListener implements DialogInterface.OnDismissListener {
    final ActionCenterDialog dialog;
    final ActionCenterDialog.DismissCallback callback;

    ActionCenterDismissListener(ActionCenterDialog dialog, ActionCenterDialog.DismissCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A null callback is allowed and makes the dismissal silent.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
