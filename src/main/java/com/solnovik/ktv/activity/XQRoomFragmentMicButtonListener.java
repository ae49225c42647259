/*
 * Turns mic button actions into room requests. A mic request reports the action and calls
 * requestMic; cancelling and stepping down send an open-mic message for the current user.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.widget.XQMicButton;

import guagua.RedtoneRoomXQMicUser_pb;

public class XQRoomFragmentMicButtonListener implements XQMicButton.OnMicButtonListener {
  final XQRoomFragment fragment;

  XQRoomFragmentMicButtonListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRequestMic() {
    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Request", UserManager.getUid2() + "", fragment.balance + ""));
    fragment.continueText = "申请";
    // Balance and limit type depend on the user: female users get 0 and 4, other users with free
    // times get 0 and 8, and all others get 20 and 1.
    fragment.requestMic(false, UserManager.isFemale() ? 0 : XiangQinRoomManager.getInstance().hasFreeTimes() ? 0 : 20, UserManager.isFemale() ? 4 : XiangQinRoomManager.getInstance().hasFreeTimes() ? 8 : 1, false, null);
  }

  @Override
  public void onCancelRequest() {
    RedtoneRoomXQMicUser_pb.MicUserInfo.Builder info1 = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
    info1.setUserId(UserManager.getUid2());
    // Cancel sends open-mic code 5 and stepping down sends 4, each with a MicUserInfo that holds
    // only the user's id.
    XiangQinRoomManager.getInstance().sendOpenMic(5, info1.build());
  }

  @Override
  public void onDownMic() {
    RedtoneRoomXQMicUser_pb.MicUserInfo.Builder info1 = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
    info1.setUserId(UserManager.getUid2());
    XiangQinRoomManager.getInstance().sendOpenMic(4, info1.build());
  }
}
