/*
 * Logout step run from the settings screen: dismisses the loading dialog if it is showing, clears
 * the stored user, ends the QQ SDK session, opens the login screen and finishes every activity in
 * ActivityStack.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.LoginActivity;
import com.tencent.tauth.Tencent;

public class SettingLogoutTask implements java.lang.Runnable {
    final SettingActivity activity;
    SettingLogoutTask(SettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        UserManager.clearUser();
        // Creates a Tencent instance with the QQ app id on the settings activity so the SDK's
        // logout can be called on it.
        Tencent qqApi = Tencent.createInstance(QqShare.appId, activity);
        qqApi.logout(activity);

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        ActivityStack.finishAll();
    }
}
