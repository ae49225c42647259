/*
 * Click listener for one user row. It keeps the adapter, the user and the position given at
 * creation, and passes that user and position to the adapter's onUserClick when a listener is set.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.bean.RoomUserInfo;

public class UserItemClickListener implements View.OnClickListener {

    final RoomUserListAdapter flwMusicAdapter;

    final RoomUserInfo userInfo;

    final int position;

    UserItemClickListener(RoomUserListAdapter flwMusicAdapter, RoomUserInfo userInfo, int position) {
        this.flwMusicAdapter = flwMusicAdapter;
        this.userInfo = userInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (flwMusicAdapter.itemClickListener != null) {
            flwMusicAdapter.itemClickListener.onUserClick(userInfo, position);
        }
    }
}
