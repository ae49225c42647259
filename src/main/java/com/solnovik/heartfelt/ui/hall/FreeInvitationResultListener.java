/*
 * Handles the result of the free-invitation guide. It hides the guide view and, when
 * MainHomeActivity holds an invited user, sends HallServer a room-info query for that user's room
 * with the current session key. It then records the invitation in static fields and reports a
 * click action. disconnectAllServices is called on both paths, after any query has been sent.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.FreeInvitationRoomBean2;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.widget.NewUserGuideView3;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;

/**
 * "Open" on the free-invitation red bag: asks the hall for the invited guest's room (5021; the
 * 5022 reply enters it) and hides the bag.
 */
public class FreeInvitationResultListener implements NewUserGuideView3.OnResultListener {
    final MainHomeActivity activity;

    FreeInvitationResultListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
        FreeInvitationRoomBean2.UserBean user = activity.freeInvitationUser;
        activity.freeInvitationView.setVisibility(View.GONE);
        // With no invited user stored, nothing is sent or reported; the view has already been
        // hidden.
        if (user == null) {
            activity.disconnectAllServices();
            return;
        }
        RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
        builder.setQueryid(user.roomId);
        builder.setSessionkey(HallServer.getInstance().getSessionKey());
        builder.setQuerytype(2);
        builder.setFromType(2);
        HallServer.getInstance().sendPack((short) 5021, builder.build());
        // Writes a fixed label and the room and guest ids into static fields of SingApplication
        // and UserManager before the report is sent.
        SingApplication.userId = "新用户免费邀请";
        SingApplication.startTime = user.roomId;
        UserManager.timestamp = user.guestId;
        // The report carries the current uid as a string, the action name, and the guest and room
        // ids as strings.
        RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()),
                "nonfull_screen_free_guide_click", user.guestId + "", user.roomId + ""));
        activity.disconnectAllServices();
    }
}
