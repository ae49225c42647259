/*
 * Handles the phone-login result from the quick-login page. Any result code other than 1000 opens
 * PhoneLoginActivity, while 1000 only closes the dialog. The loading dialog shared with
 * AuthResultCallback is dismissed in both cases when present.
 */
package com.solnovik.heartfelt.ui.launch;

import android.content.Intent;

import app.dialog.LoadingDialog;
import com.onekey.login.listener.PhoneLoginListener;

public class PhoneLoginFallbackCallback implements PhoneLoginListener {
    final LoadingDialog dialog;
    final AuthInitCallback owner;

    PhoneLoginFallbackCallback(AuthInitCallback owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onPhoneLoginResult(int resultCode, String token) {
        if (resultCode != 1000) {
            Intent intent3 = new Intent(owner.activity, PhoneLoginActivity.class);
            owner.activity.startActivity(intent3);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
