/*
 * Receives an auth code from AuthManager and passes it to CashoutInviteDialog.shareToPlatform,
 * together with the share position captured at construction.
 */
package com.solnovik.heartfelt.widget.dialog;

import com.solnovik.heartfelt.ui.personal.AuthManager;

public class CashoutInviteCallback implements AuthManager.JYCallback {
    final CashoutInviteDialog dialog;
    final int position;

    CashoutInviteCallback(CashoutInviteDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onAuthCode(String string) {
        dialog.shareToPlatform(this.position, string);
    }
}
