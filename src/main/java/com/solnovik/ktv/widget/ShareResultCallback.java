/*
 * Receives an auth code and passes it, with the platform index given at construction, to the
 * settlement layout's share method.
 */
package com.solnovik.ktv.widget;

import com.solnovik.heartfelt.ui.personal.AuthManager;

public class ShareResultCallback implements AuthManager.JYCallback {
    final SettlementLayout layout;
    final int index;

    ShareResultCallback(SettlementLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onAuthCode(String s) {
        layout.shareToPlatform(index, s);
    }
}
