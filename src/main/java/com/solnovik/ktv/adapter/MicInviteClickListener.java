/*
 * Opens an invitation confirmation dialog for the user of one RoomMicUserListAdapter row, giving
 * it a title and that user's id.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.bean.RoomMicUserInfo;
import com.solnovik.ktv.fragment.XQMicDialogFragment;

public class MicInviteClickListener implements View.OnClickListener {
    final RoomMicUserListAdapter adapter;
    final RoomMicUserInfo info;

    MicInviteClickListener(RoomMicUserListAdapter adapter, RoomMicUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Each click creates a new dialog and stores it in the adapter, so inviteDialog always
        // refers to the latest one opened.
        adapter.inviteDialog = new XQMicDialogFragment();
        adapter.inviteDialog.setTitle("是否确认邀请");
        adapter.inviteDialog.setUserId(info.userId);
        adapter.inviteDialog.show(adapter.activity.getSupportFragmentManager(), "xqMicDialogFragment");
    }
}
