/*
 * Handles a tap on a guide image card. It schedules the SuPeiManager timers and sends a room-info
 * query packet for the tapped room to the hall server. It then records the room and guest ids in
 * static fields, plays the guide view's exit animation and reports a room_click action. The packet
 * uses the ids passed to onClick, while the report uses the ids held in the bean given to the
 * constructor.
 */
package com.solnovik.ktv.widget;

import android.text.TextUtils;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ImageCardItem;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RsGuideBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.socket.HallServer;

import app.util.Logger;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;

public class GuideCardClickListener implements ImageCardItem.OnCardClickLister {
    final NewUserGuideView guideView;
    final RsGuideBean.UserBean userBean;

    GuideCardClickListener(NewUserGuideView guideView, RsGuideBean.UserBean userBean) {
        this.guideView = guideView;
        this.userBean = userBean;
    }

    @Override
    public void onClick(long roomId, long guestId) {
        Logger.log("xie", "ImageCardItem onClick " + roomId);
        // The singleton is given the guide view's context before its two schedule calls.
        SuPeiManager.getInstance().init(guideView.getContext());
        SuPeiManager.getInstance().scheduleFirstIn();
        SuPeiManager.getInstance().scheduleOutRoom();

        RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder rq = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
        rq.setQueryid(roomId);
        rq.setSessionkey(HallServer.tryHeartbeat().connectInternal());
        rq.setQuerytype(2);
        rq.setFromType(2);
        HallServer.tryHeartbeat().sendPack((short) 5021, rq.build());
        // The tapped room id is stored in SingApplication.startTime and the guest id in
        // UserManager.timestamp; both are static fields that outlive this listener.
        SingApplication.userId = "新用户引导";
        SingApplication.startTime = roomId;
        UserManager.timestamp = guestId;
        guideView.playExitAnimation();
        // The fifth report field is 是 when the bean has no cover image and 否 otherwise.
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "room_click", userBean.guestId + "", userBean.roomId + "", TextUtils.isEmpty(userBean.coverImage) ? "是" : "否", "", ""));
    }
}
