package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.XQMessagePanel;

/**
 * While a finger is on the public message panel the room pager must not scroll, so the list can be
 * dragged. On release the pager lock goes back to what the room state asks for.
 */
public class ForbidListener implements XQMessagePanel.ForbidViewPagerListener {
    final XQRoomFragment fragment;

    ForbidListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onForbidChanged(boolean forbidden) {
        if (forbidden) {
            if (fragment.roomListener != null) {
                fragment.roomListener.onLoginResult(true);
            }
        } else {
            fragment.updateLayout();
        }
    }
}
