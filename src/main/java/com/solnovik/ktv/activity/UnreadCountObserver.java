package com.solnovik.ktv.activity;

import io.rong.imkit.manager.IUnReadMessageObserver;

public class UnreadCountObserver implements IUnReadMessageObserver {
    final XQRoomFragment fragment;

    UnreadCountObserver(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
        // Every unread count change goes to the badge on the bottom bar's message icon.
        if (fragment.bottom_bar != null) {
            fragment.bottom_bar.setWeiduView(count);
        }
    }
}
