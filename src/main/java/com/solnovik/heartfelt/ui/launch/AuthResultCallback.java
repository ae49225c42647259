/*
 * Receives the quick-login auth result and passes the code and token to
 * LoginActivity.onPhoneCodeResult. It then dismisses the shared loading dialog, if one was given.
 */
package com.solnovik.heartfelt.ui.launch;

import app.dialog.LoadingDialog;
import com.onekey.login.listener.AuthResultListener;

public class AuthResultCallback implements AuthResultListener {
    final LoadingDialog dialog;
    final AuthInitCallback owner;

    AuthResultCallback(AuthInitCallback owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onAuthResult(int resultCode, String token) {
        owner.activity.onPhoneCodeResult(resultCode, token);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
