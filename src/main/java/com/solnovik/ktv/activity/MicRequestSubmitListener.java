/*
 * Handles the submit from the mic guide dialog. It logs a request action with the user name and
 * room id, hides the message panel and sets the continue text. It then asks for the mic and
 * dismisses the dialog.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.UserManager;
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
                new ReportActionBean(UserManager.getUserName(), "MatchRoom_RequestRec",
                        XiangQinRoomManager.getInstance().getRoomId() + "", ""));
        fragment.toggleMessageFragment(false);
        fragment.continueText = "申请";
        // A female user gives 0.0 and 4. Otherwise free times give 0 and 8, and anyone else
        // gives 20 and 1, as on the mic button.
        fragment.requestMic(false, UserManager.isFemale() ? 0.0
                        : (XiangQinRoomManager.getInstance().hasFreeTimes() ? 0 : 20),
                UserManager.isFemale() ? 4
                        : (XiangQinRoomManager.getInstance().hasFreeTimes() ? 8 : 1), false,
                null);
        // Dismisses even when the fragment state is already saved, where a plain dismiss would
        // throw.
        fragment.micGuideDialog.dismissAllowingStateLoss();
    }
}
