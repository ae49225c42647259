/*
 * Responds to the lovers description view. Clearing a selection clears the gift panel's chosen
 * user, and a dismissal unlocks the room flag and refreshes the layout.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.widget.LoversDescView;

public class XQRoomLoversDismissCallback implements LoversDescView.DismissCallback {

    final XQRoomFragment fragment;

    XQRoomLoversDismissCallback(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearSelection() {
        fragment.roomGiftLayoutView.setSeleUser(null);
    }

    @Override
    public void onDismiss() {
        fragment.isRoomLocked = false;
        fragment.updateLayout();
    }
}
