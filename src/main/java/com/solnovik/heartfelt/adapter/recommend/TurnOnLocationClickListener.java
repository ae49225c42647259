package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;

/**
 * "开启定位" card: hands the tap to the screen's TuenOnLocationListener; nothing happens while none
 * is set.
 */
public class TurnOnLocationClickListener implements View.OnClickListener {
    final MakeFriendsAdapter adapter;

    TurnOnLocationClickListener(MakeFriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.turnOnLocationListener != null) {
            adapter.turnOnLocationListener.onTurnOnLocation();
        }
    }
}
