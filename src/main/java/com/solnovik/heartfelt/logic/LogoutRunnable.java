/*
 * Ends the session when run: it clears the stored user, logs out of the QQ SDK, then opens
 * LoginActivity with the seal_logout flag and the seal info passed as extras.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.content.Intent;

import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.ui.launch.LoginActivity;
import com.solnovik.heartfelt.widget.dialog.XQSealPointDialog;
import com.tencent.tauth.Tencent;

public final class LogoutRunnable implements Runnable {
    LogoutRunnable(Context context, XQSealPointDialog.SealPointInfo sealInfo) {
        this.context = context;
        this.sealInfo = sealInfo;
    }

    @Override
    public void run() {
        // The user is cleared before the login screen starts, so that screen opens with no stored
        // user.
        UserManager.clearUser();
        Tencent tencent = Tencent.createInstance(QqShare.appId, context);
        tencent.logout(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("seal_logout", true);
        intent.putExtra("seal_info", sealInfo);
        context.startActivity(intent);
    }

    final Context context;
    final XQSealPointDialog.SealPointInfo sealInfo;
}
