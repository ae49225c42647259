/*
 * Wires the exclusive room top bar. Back goes through the activity's normal back handling, and the
 * user list and group buttons do nothing here.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.XQTopbar;

public class ExclusiveTopBarListener implements XQTopbar.OnTopBarListener {

    final ExclusiveRoomActivity activity;

    ExclusiveTopBarListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onUserListClick() {

    }

    @Override
    public void onGroupClick() {

    }
}
