/*
 * Reacts to the exclusive room gift panel's events. Only the love bag button acts: it hides the
 * gift panel and, for anyone but an administrator, opens the love bag panel.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.widget.RoomGiftLayoutView;

public class ExclusiveRoomGiftDismissListener implements RoomGiftLayoutView.OnShowDismissListener {

    final ExclusiveRoomActivity activity;

    ExclusiveRoomGiftDismissListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onLoveBagClick() {
        if (activity.roomGiftLayoutView != null) {
            // The panel is hidden only while it is visible.
            if (activity.roomGiftLayoutView.getVisibility() == View.VISIBLE) {
                activity.roomGiftLayoutView.hide();
            }
        }

        // Administrators still get the gift panel hidden, but they never see the love bag panel.
        if (UserManager.isAdministrator()) {
            return;
        }
        activity.love_bag_view.setFragmentManager(activity.getSupportFragmentManager());
        activity.love_bag_view.showPanel();
    }

    @Override
    public void onDismiss() {

    }
}
