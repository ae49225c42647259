/*
 * Posts a HandleRoomUserInfoDialog event, carrying the row's user and false, on the event bus when
 * a user's info area is tapped, skipping taps that ClickThrottle reports as rapid.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;

public class UserInfoClickListener implements View.OnClickListener {

    final RoomUserInfo userInfo;
    final UserListAdapter5 adapter;

    UserInfoClickListener(UserListAdapter5 adapter, RoomUserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // 判断是否是快速点击

        if (!ClickThrottle.isRapidClick()) {
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(userInfo, false));
        }

    }
}
