/*
 * Handles the user's answer to a mic invitation. Agreeing reports a paid or free agree, closes the
 * message panel and requests the mic as an invited user; rejecting replies with code 5 and shows a
 * toast.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.fragment.XQMicRespondDialogFragment;

public class XQRoomFragmentReqMicListener implements XQMicRespondDialogFragment.ReqMicListener {
  final XQRoomFragment fragment;

  XQRoomFragmentReqMicListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onInviteAgreed(RoomUserInfo user, double balance, int limitBalanceType) {
    // A nonzero balance is reported as a paid agree, and exactly 0.0 as a free agree.
    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),  0.0 != balance? "MatchRoom_InvitePayAgree":"MatchRoom_InviteFreeAgree" , user.getUserId() + "", fragment.balance + ""));
    // The message panel is closed before the mic request is sent.
    fragment.toggleMessageFragment(false);
    fragment.continueText = "邀请";
    fragment.requestMic(true, balance, limitBalanceType, true, user);
  }

  @Override
  public void onInviteRejected(RoomUserInfo user) {
    fragment.replyMicInvite(user, 5);
    fragment.showToast(fragment.getActivity(), "已拒绝邀请");
  }
}
