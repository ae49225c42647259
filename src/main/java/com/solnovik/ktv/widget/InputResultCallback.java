/*
 * AuthManager callback that passes the received code to SharePopup.shareToPlatform, together with
 * the position captured when the callback was created.
 */
package com.solnovik.ktv.widget;

import com.solnovik.heartfelt.ui.personal.AuthManager;

public class InputResultCallback implements AuthManager.JYCallback {
    private final SharePopup popup;
    private final int position;

    InputResultCallback(SharePopup popup, int position) {
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onAuthCode(String code) {
        popup.shareToPlatform(position, code);
    }
}
