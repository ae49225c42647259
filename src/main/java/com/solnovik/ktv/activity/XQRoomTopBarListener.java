/*
 * Handles the matchmaking room top bar. Back goes to the fragment's handleBack, the user list
 * button opens the jiabintuan dialog with the pending count, and the group button opens the
 * danshentuan dialog.
 */
package com.solnovik.ktv.activity;
import com.solnovik.ktv.fragment.XQDanshentuanDialogFragment;
import com.solnovik.ktv.fragment.XQJiabintuanDialogFragment;

import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.widget.XQTopbar;

public class XQRoomTopBarListener implements XQTopbar.OnTopBarListener {

    final XQRoomFragment fragment;

    XQRoomTopBarListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.handleBack();
    }

    @Override
    public void onUserListClick() {
        // The isVisible check keeps repeated taps from showing the same dialog fragment twice.
        if (!fragment.jiabintuanDialog.isVisible()) {
            // The page is set from pendingCount before each show, so the dialog reflects the
            // current count.
            fragment.jiabintuanDialog.setUsersPage(XiangQinRoomManager.getInstance().pendingCount);
            fragment.jiabintuanDialog.show(fragment.getChildFragmentManager(), "xqJiabintuanDialogFragment");
        }
    }

    @Override
    public void onGroupClick() {
        // The same visibility guard applies, so a tap while the dialog is open does nothing.
        if (!fragment.danshentuanDialog.isVisible()) {
            fragment.danshentuanDialog.show(fragment.getChildFragmentManager(), "xqDanshentuanDialogFragment");
        }
    }
}
