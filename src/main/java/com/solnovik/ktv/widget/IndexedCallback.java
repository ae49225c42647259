/*
 * Carries a fixed index into an auth-code callback, so PopupDialog's handleAuthCode learns which
 * entry each code belongs to.
 */
package com.solnovik.ktv.widget;

import com.solnovik.heartfelt.ui.personal.AuthManager;

public class IndexedCallback implements AuthManager.JYCallback {
    final PopupDialog owner;
    final int index;

    IndexedCallback(PopupDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAuthCode(String code) {
        this.owner.handleAuthCode(this.index, code);
    }
}
