package com.solnovik.ktv.activity;

import android.view.Gravity;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.widget.OperationView;

/**
 * Items of the top bar's operation popup. Share opens the share popup for this room. Report opens
 * the moderation popup for a super manager; everyone else reports the room.
 */
public class KtvOperationListener implements OperationView.OperationLister {
    final KtvRoomActivity activity;

    KtvOperationListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick() {
        // Same as the share entry in the message panel.
        activity.sharePopup.setRoomInfo(activity.roomParams);
        activity.toggleRoomPopup();
    }

    @Override
    public void onReportClick() {
        if (RoomUserManager2.getInstance().isCurrentUserSuper() && activity.closurePopup != null) {
            // 房间用户页: 第一行是歌房 (名称, ID), 下面是房间里的用户
            activity.closurePopup.insertUser(activity.roomParams.roomName, String.valueOf(activity.roomParams.roomId),
                    RoomUserManager2.getInstance().getSortedUserList());
            activity.closurePopup.showAtLocation(activity.layout_room_bottom_bar, Gravity.BOTTOM, 0, 0);
            return;
        }
        // Report type 1 is the room (the report list shows it as 歌房名称 / 歌房ID); the reported id, picture and name are the room's.
        activity.buildSongMenu(1, activity.roomParams.roomName, activity.roomParams.anchor_url, activity.roomParams.roomId,
                UserManager.getUserName(), UserManager.getBigAvatarUrl(), UserManager.getUid2(), activity.roomParams.roomId);
    }
}
