/*
 * Starts QQ login once AuthManager delivers the auth code. It stores the key on
 * AccountManagementActivity, lazily creates the BaseUiListener and the Tencent instance, then logs
 * out and logs in again with that listener.
 */
package com.solnovik.heartfelt.ui.personal;

import com.solnovik.heartfelt.api.QqShare;
import com.tencent.tauth.Tencent;

public class QqLoginCallback implements AuthManager.JYCallback {
    final AccountManagementActivity activity;
    QqLoginCallback(AccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthCode(String accessKey) {
        activity.accessKey= accessKey;
        // uiListener and tencent are built only when they are null, so later calls reuse the same
        // objects.
        if(activity.uiListener==null){
            activity.uiListener = activity.new BaseUiListener();
        }
        if(activity.tencent==null){
            activity.tencent = Tencent.createInstance(QqShare.appId,activity);
        }
        activity.tencent.logout(activity);
        activity.tencent.login(activity,"all", activity.uiListener);
    }
}
