package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.XqMicTimeOutView;

public class XqMicTimeOutListener implements XqMicTimeOutView.OnMicListener {
    final XQRoomFragment fragment;

    XqMicTimeOutListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseClicked() {
        // Closing the renewal bar only slides it out; the guest stays on the mic until the server
        // ends the time.
        fragment.xqMicTimeOutView.animateVisibility(false);
    }
}
