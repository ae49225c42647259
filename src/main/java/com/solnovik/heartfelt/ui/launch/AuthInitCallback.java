/*
 * Starts the one-tap phone login. It stores the auth code on LoginActivity, builds a loading
 * dialog that back or an outside tap can cancel, applies the theme config from
 * OtherLoginDialogFactory and opens the QuickLoginManager auth page. The page gets two callbacks,
 * PhoneLoginFallbackCallback and AuthResultCallback, and both dismiss the same dialog.
 */
package com.solnovik.heartfelt.ui.launch;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.OtherLoginDialogFactory;
import com.onekey.login.QuickLoginManager;

public class AuthInitCallback implements AuthManager.JYCallback {
    final LoginActivity activity;

    AuthInitCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthCode(String data) {
        activity.loginExtra = data;
        LoadingDialog dialog = new LoadingDialog(((BaseActivity) activity).context);
        dialog.setCancelOnBack(true);
        dialog.setCancelOnOutside(true);
        QuickLoginManager.getInstance().setAuthThemeConfig(OtherLoginDialogFactory.createOtherLoginDialog(activity.getApplicationContext()));
        QuickLoginManager.getInstance().openAuthPage(true,
                new PhoneLoginFallbackCallback(this, dialog),
                new AuthResultCallback(this, dialog));

    }
}
