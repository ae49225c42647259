/*
 * Passes the auth code it receives to SaveShareActivity.reportShare, together with the index fixed
 * when the callback was created, so each callback reports for its own share index.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.ui.personal.AuthManager;

public class ShareCallback implements AuthManager.JYCallback {

    final SaveShareActivity activity;
    final int index;

    ShareCallback(SaveShareActivity a, int index) {
        this.activity = a;
        this.index = index;
    }

    @Override
    public void onAuthCode(String authCode) {
        activity.reportShare(index, authCode);
    }
}
