package com.solnovik.ktv.activity;

import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.widget.TopBar;

import app.event.EventBusHelper;

/**
 * Back goes the same way as the back key, the menu button drops the operation popup (share,
 * report) below itself, and the room area asks for the room info dialog.
 */
public class KtvTopBarListener implements TopBar.OnTopBarListener {
    final KtvRoomActivity activity;

    KtvTopBarListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onMenuClick() {
        if (activity.operationView.isShowing()) {
            activity.operationView.dismiss();
        } else {
            activity.operationView.showAsDropDown(activity.top_bar.menuButton);
        }
    }

    @Override
    public void onRoomInfoClick() {
        // Handled by onEventHandleRoomInfoDialog, like a tap on the room in the user list.
        EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomInfoDialog());
    }
}
