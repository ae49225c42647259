/*
 * Starts QQ login: it stores the auth code on LoginActivity, makes sure the activity has a UI
 * listener and a Tencent instance, then logs in through the QQ SDK, or shows a short toast when QQ
 * is unavailable.
 */
package com.solnovik.heartfelt.ui.launch;

import android.widget.Toast;

import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.tencent.tauth.Tencent;

public class QqLoginCallback implements AuthManager.JYCallback {
    final LoginActivity activity;

    QqLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthCode(String data) {
        activity.loginExtra = data;
        // The listener and the Tencent instance are created only once and kept on LoginActivity,
        // so later QQ logins reuse them.
        if (activity.uiListener == null) {
            activity.uiListener = activity.new BaseUiListener();
        }
        if (activity.tencent == null) {
            activity.tencent = Tencent.createInstance(QqShare.appId, activity);
        }
        // Either check is enough to try the login; the toast appears only when QQ is neither
        // installed nor supported.
        if (DeviceUtils.isQqInstalled(((BaseActivity) activity).context) || DeviceUtils.isQqSupported()) {
            // Logging out first drops any session left on the shared instance before the new login
            // with scope all starts.
            activity.tencent.logout(activity);
            activity.tencent.login(activity, "all", activity.uiListener);
        } else {
            Toast.makeText(activity, "\u8bf7\u5148\u5b89\u88c5\u6216\u8005\u5347\u7ea7QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
