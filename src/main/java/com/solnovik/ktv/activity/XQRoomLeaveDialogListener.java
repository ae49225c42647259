/*
 * Handles the leave-room confirmation in XQRoomFragment. On positive it sends leave reports, calls
 * finishRoom(false) and then branches on isAnchor. An anchor also reports live statistics, and
 * instead of closing the activity an end-of-room mask is bound and laid over the fragment's root
 * view. A non-anchor reports leaving and finishes the activity. On negative, only a non-anchor
 * sends a report.
 */
package com.solnovik.ktv.activity;
import com.solnovik.heartfelt.widget.RoomStatsView;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

public class XQRoomLeaveDialogListener implements DialogInterface.OnClickListener {
    final XQRoomFragment fragment;
    final boolean isAnchor;

    XQRoomLeaveDialogListener(XQRoomFragment fragment, boolean isAnchor) {
        this.fragment = fragment;
        this.isAnchor = isAnchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {

            // The close-room report is sent only when isType2Self is true. A missing female or
            // male guest is reported as "0".
            if (XiangQinRoomManager.getInstance().isType2Self()) {
                RoomUserInfo femaleUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                RoomUserInfo maleUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Leave", "关闭房间", "" + XiangQinRoomManager.getInstance().getRoomId(), femaleUser != null ? ("" + femaleUser.getUserId()) : "0", maleUser != null ? ("" + maleUser.getUserId()) : "0", ""));
            }
            // This leave-duration report is sent on every confirm, but here a missing guest is
            // reported as an empty string rather than "0".
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_LeaveDuration", "点击返回按钮", "" + XiangQinRoomManager.getInstance().getRoomId(), XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? ("" + XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId()) : "", XiangQinRoomManager.getInstance().getMaleGuestUser() != null ? ("" + XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId()) : "", ""));
            // The time spent in the room is milliseconds since the fragment's enterTime, so an
            // entry at 5000 with a current time of 125000 gives "120000".
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Keeptime", "" + UserManager.getUid2(), "自己关闭", "" + (System.currentTimeMillis() - fragment.enterTime), "", ""));


            if (isAnchor) {
                // The anchor path reports statistics with code 2 and the current number of sorted
                // users before the room is finished.
                fragment.reportLiveStatistics(2);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_AnchorCloseRoomWindow", "" + UserManager.getUid2(), "" + XiangQinRoomManager.getInstance().getSortedUsers().size(), "", "", ""));
                fragment.finishRoom(false);
                // The mask is added only once. A second confirm returns here, because addView on a
                // view that already has a parent would throw.
                if(fragment.bottomMaskLayout.getParent() != null){
                    return;
                }

                // The mask is filled with the room parameters and the user's nickname, then added
                // full size and centred over the root view, while the activity stays open.
                fragment.bottomMaskLayout.bindData(fragment.roomParams,fragment.currentUserNickName,null);
                if(fragment.bottomMaskLayout.getParent() == null){
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);

                    fragment.rootView.addView(fragment.bottomMaskLayout,param);

                }
            } else {
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "xq_lk", "" + UserManager.getUid2(), "" + fragment.roomParams.roomId));
                // A non-anchor finishes the room and then closes the whole activity.
                fragment.finishRoom(false);
                fragment.getActivity().finish();
            }

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Cancelling is reported only for a non-anchor; an anchor's cancel sends nothing.
            if (!isAnchor) {
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "xq_zkk", "" + UserManager.getUid2(), "" + fragment.roomParams.roomId));
            }
        }
    }
}
