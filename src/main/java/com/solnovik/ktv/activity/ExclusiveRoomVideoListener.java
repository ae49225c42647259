/*
 * Routes taps on the exclusive room's video tiles to the activity. A follow tap opens a private
 * chat when the user is a friend; otherwise it selects that seat for gifting, and either way it
 * reports the action through RoomReportManager. A panel tap first checks the host role and which
 * guest seats are empty. It then selects a gift target or, on the viewer's own tile, opens the
 * beauty controls.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.widget.XQVideoView;

import io.rong.imlib.model.Conversation;

public class ExclusiveRoomVideoListener implements XQVideoView.OnVideoViewListener {

    final ExclusiveRoomActivity activity;

    ExclusiveRoomVideoListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCloseClick(int type) {
        // The seat type is passed straight to selectGiftUser, so a close tap behaves like choosing
        // that seat's user.
        activity.selectGiftUser(type);
    }

    @Override
    public void onFollowClick(int type, RoomUserInfo user) {

        // For friends the message data is set on the IM fragment before the panel is toggled open,
        // so the panel shows this user's conversation.
        if (FriendsManager.getInstance().isFriend(user.userId)) {
            RoomServerEvent.IMMessageData data = new RoomServerEvent.IMMessageData(
                    "" + user.getUserId(), user.getUserNikeName(), Conversation.ConversationType.PRIVATE);
            activity.imRoomFragment.setMessage(data);
            activity.toggleMessageFragment(true);
            RoomReportManager.getInstance().reportAction(new ReportActionBean(
                    UserManager.getUserName(), "PrivateRoom_Sendmsg", "" + user.getUserId(), ""));
        } else {
            activity.selectGiftUser(type);
            // The non-friend report also carries the Shizhu user id and the activity's current
            // userDiamond, all as strings.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(
                    UserManager.getUserName(), "PrivateRoom_AddFriend", "" + user.getUserId(),
                    "" + XiangQinRoomManager.getInstance().getShizhuUserId(), "" + activity.userDiamond, "", ""));
        }
    }

    @Override
    public void onHeartTopClick(int type, RoomUserInfo user) {}

    @Override
    public void onPanelClick(int type, RoomUserInfo user) {
        // For the host, a tap on an empty male seat (type 1) or an empty female seat (type 2) does
        // nothing.
        if (XiangQinRoomManager.getInstance().isMasterSelf()) {
            // 主持上台下麦
            if ((type == 1 && XiangQinRoomManager.getInstance().getMaleGuestUser() == null) ||
                    (type == 2 && XiangQinRoomManager.getInstance().getFemaleGuestUser() == null)) {
                return;
            }
        } else {
            // For other viewers, an empty seat of their own gender ends the tap with no action. An
            // empty seat of the other gender falls through to the checks below.
            if (XiangQinRoomManager.getInstance().getFemaleGuestUser() == null && UserManager.isFemale() && type == 2) {
                // 女生申请上台
                return;
            } else if ((XiangQinRoomManager.getInstance().getMaleGuestUser() == null && !UserManager.isFemale() && type == 1)) {
                // 男生申请上台
                return;
            }
        }
        // Another user's tile selects that seat for gifting, and the viewer's own tile shows the
        // beauty controls; a null user matches neither check.
        if (user != null && user.userId != UserManager.getUid2()) {
            activity.selectGiftUser(type);
        }
        // 如果点击的是自己
        if (user != null && user.userId == UserManager.getUid2()) {
            activity.mBeautyControlView.show();
        }
    }

}
