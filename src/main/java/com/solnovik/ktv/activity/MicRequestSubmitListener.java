package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.LoginUserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.fragment.XQMicGuideDialogFragment;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

public class MicRequestSubmitListener implements XQMicGuideDialogFragment.SubmitListener {

    final XQRoomFragment fragment;

    MicRequestSubmitListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit() {
        RoomReportManager.getInstance().reportAction(
                new ReportActionBean(LoginUserManager.getUserId(), "MatchRoom_RequestRec",
                        LoginUserManager.getRoomId() + "", ""));
        fragment.updateMicState(false);
        fragment.continueText = "申请";
        // The free-user check takes precedence and gives 0.0 and 4. Otherwise a free room gives 0
        // and 8, and any other room gives 20 and 1.
        fragment.requestMic(false, LoginUserManager.isFreeUser() ? 0.0
                        : (XiangQinRoomManager.getInstance().isFreeRoom() ? 0 : 20),
                LoginUserManager.isFreeUser() ? 4
                        : (XiangQinRoomManager.getInstance().isFreeRoom() ? 8 : 1), false,
                null);
        // dismissAllowingStateLoss avoids the exception dismiss() throws once the host's state has
        // been saved.
        fragment.micGuideDialog.dismissAllowingStateLoss();
    }
}
