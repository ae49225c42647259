/*
 * Opens a private chat with the recommended user tapped on the room banner. It also records that
 * user with the room manager and reports the tap.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.widget.RoomRecommendBanner;

import io.rong.imlib.model.Conversation;

public class XQRoomBannerClickListener implements RoomRecommendBanner.OnBannerClickListener {

    final XQRoomFragment fragment;

    XQRoomBannerClickListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(FemaleGusterListBean.Data.DataBean user) {
        // The message data is set before the IM panel is toggled open, so the panel shows this
        // user's conversation.
        RoomServerEvent.IMMessageData data = new RoomServerEvent.IMMessageData(
                user.getUserId(), user.getNickName(), Conversation.ConversationType.PRIVATE);
        fragment.imRoomFragment.setMessage(data);
        fragment.toggleMessageFragment(true);
        XiangQinRoomManager.getInstance().setRecommendUser(user);
        // The report carries the viewer's own id and the current room id, not the tapped user's
        // id.
        RoomReportManager.getInstance().reportAction(
                new ReportActionBean(UserManager.getUserName(), "xq_room_njbim", "" +
                        UserManager.getUid2(),  "" + fragment.roomParams.roomId));
    }
}
