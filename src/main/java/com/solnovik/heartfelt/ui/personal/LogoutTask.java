/*
 * Logs the user out when run. It closes the given dialog, clears the stored user, logs out of the
 * QQ SDK session created with QqShare.appId, opens the login screen and finishes the activities
 * that ActivityStack tracks.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.LoginActivity;
import com.tencent.tauth.Tencent;

public class LogoutTask implements Runnable {
    final PhoneBindActivity activity;
    final DialogDismissCallBacks dialog;

    LogoutTask(PhoneBindActivity activity, DialogDismissCallBacks dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        UserManager.clearUser();
        Tencent.createInstance(QqShare.appId, activity).logout(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // The login screen is started before finishAll clears the stack.
        activity.startActivity(intent);
        ActivityStack.finishAll();
    }
}
