/*
 * Connects XQRoomFragment's room events to XQRoomActivity. It switches rooms, tracks whether the
 * last page is visible, locks or unlocks ViewPager paging after login and opens the drawer only
 * from the last page.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.room.RoomListManager;

public class XQRoomListenerAdapter implements XQRoomFragment.RoomListener {
    final XQRoomActivity activity;

    XQRoomListenerAdapter(XQRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNextRoom(long previousId) {
        // The previous room is removed from RoomListManager before the fragment switches using the
        // activity's intent.
        RoomListManager.getInstance().removeRoom(previousId);
        activity.roomFragment.switchRoom(activity.getMyIntent());
    }

    @Override
    public void onButtonVisibilityChanged(boolean isLastVisible) {
        activity.isLastPage = isLastVisible;
    }

    @Override
    public void onLoginResult(boolean success) {
        activity.isReady = success;
        // The same rule as XQRoomDataCallback: paging is allowed only when isSingleRoom and
        // isReady are both false.
        if (!activity.isSingleRoom && !activity.isReady) {
            activity.mViewPager.setForbidScroll(false);
            return;

        } else {
            activity.mViewPager.setForbidScroll(true);
            return;
        }
    }

    @Override
    public void onDrawerClick() {
        // Drawer clicks are ignored unless onButtonVisibilityChanged last reported the last page
        // as visible.
        if (activity.isLastPage) {
            activity.openDrawer();
        }
    }
}
