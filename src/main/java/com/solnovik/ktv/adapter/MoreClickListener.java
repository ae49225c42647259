/*
 * Click listener that forwards a click to onHeadClick on the RoomUserListAdapter's listener, and
 * does nothing if no listener is set.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

public class MoreClickListener implements View.OnClickListener {

    final RoomUserListAdapter adapter;

    MoreClickListener(RoomUserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onHeadClick();
        }
    }
}
