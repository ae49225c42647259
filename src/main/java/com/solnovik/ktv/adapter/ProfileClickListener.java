/*
 * On a tap on a room user, posts a HandleRoomUserInfoDialog event with that user and false on the
 * app event bus. Taps that ClickThrottle reports as too rapid are dropped and post nothing.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;

public class ProfileClickListener implements View.OnClickListener{

    final RoomUserListAdapter2 adapter;
    final RoomUserInfo info;

    ProfileClickListener(RoomUserListAdapter2 adapter, RoomUserInfo roomUserInfo){
        this.adapter = adapter;
        this.info = roomUserInfo;
    }

    @Override
    public void onClick(View v) {

        if (!ClickThrottle.isRapidClick()) {
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(info, false));
        }

    }
}
