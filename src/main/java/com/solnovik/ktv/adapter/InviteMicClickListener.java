/*
 * Handles a tap on a room user's invite-to-mic button. If the same user was invited in the last
 * three minutes, a toast refuses the tap. Otherwise male users get a request dialog and other
 * users get a direct invite. Each invite is reported to RoomReportManager. The invite time is then
 * stamped on the room manager's object for that user.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.fragment.XQMicRequstDialogFragment;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

public class InviteMicClickListener implements View.OnClickListener {

    final RoomUserListAdapter2 adapter;
    final RoomUserInfo info;

    InviteMicClickListener(RoomUserListAdapter2 adapter, RoomUserInfo info) {
        this.adapter =adapter;
        this.info = info;

    }

    @Override
    public void onClick(View view) {
        // 3 * 60 * 1000 is 180000 ms, and a time of 0 means never invited. Example: invited at t
        // and tapped again at t + 120000 gives the toast, while a tap at t + 200000 sends a new
        // invite.
        if (info.invite_up_mic_time != 0 && System.currentTimeMillis() - info.invite_up_mic_time <= 3 * 60 * 1000) {
            ToastUtils.showMessageToast(adapter.activity, adapter.activity.getResources().getString(R.string.invite_mic_error_tip));
        } else {
            //对象邀请麦的请求
            if (info.isMale()) {
                // Male users: first sends sendFreeInvitationTimes with 0, then opens the request
                // dialog with this user and the adapter's selected position, and keeps the dialog
                // on the adapter.
                XiangQinRoomManager.getInstance().sendFreeInvitationTimes(0);
                adapter.requestDialog = new XQMicRequstDialogFragment();
                adapter.requestDialog.setUser(info);
                adapter.requestDialog.setSelectedPosition(adapter.selectedPosition);
                adapter.requestDialog.show(adapter.activity.getSupportFragmentManager(), "xqMicRequstDialogFragment");
            } else {
                // Users who are not male are invited at once with arguments 2, 0.0 and 5, with no
                // dialog.
                RedtoneRoomXQMicUser_pb.MicUserInfo.Builder micUserInfo = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
                micUserInfo.setUserId(info.getUserId());
                XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, 0.0, 5, micUserInfo.build());
            }

            int type2MicNum = XiangQinRoomManager.getInstance().countType2Mics();
            // The report carries the gender as 男 or 女 and the type-2 mic count minus one.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Invite", "" + info.getUserId(), info.isMale() ? "男" : "女", "" + (type2MicNum - 1), "", ""));

            // Stamps the object the room manager holds for this id. Nothing is stamped if the
            // manager no longer knows the user.
            RoomUserInfo roomUserInfo = XiangQinRoomManager.getInstance().getUserById(info.userId);
            if (roomUserInfo != null) {
                roomUserInfo.invite_up_mic_time = System.currentTimeMillis();
            }
        }

    }
}
