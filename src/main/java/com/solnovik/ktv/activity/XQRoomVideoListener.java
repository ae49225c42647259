/*
 * Routes taps on the matchmaking room's video tiles to the fragment. A follow tap starts a private
 * chat with friends or selects the user for gifting, and reports each choice. A heart tap opens
 * the heart beat dialog and requests that user's list. A panel tap branches on the host role and
 * on empty guest seats: the host opens the jiabintuan dialog, other viewers request the mic for
 * their own gender's seat, and taps on occupied seats select a gift target or, on the viewer's own
 * tile, open the beauty controls.
 */
package com.solnovik.ktv.activity;
import com.solnovik.ktv.fragment.XQJiabintuanDialogFragment;
import com.solnovik.ktv.beauty.BeautyControlView;

import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.HeartTopManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.widget.XQVideoView;

import io.rong.imlib.model.Conversation;

public class XQRoomVideoListener implements XQVideoView.OnVideoViewListener {

    final XQRoomFragment fragment;

    XQRoomVideoListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCloseClick(int type) {
        fragment.selectGiftUser(type);
    }

    @Override
    public void onFollowClick(int type, RoomUserInfo user) {

        // user must be non-null here, because userId is read without a check.
        if (FriendsManager.getInstance().isFriend(user.userId)) {
            RoomServerEvent.IMMessageData data = new RoomServerEvent.IMMessageData(
                    "" + user.getUserId(), user.getUserNikeName(), Conversation.ConversationType.PRIVATE);
            fragment.imRoomFragment.setMessage(data);
            fragment.toggleMessageFragment(true);
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Sendmsg", "" + user.getUserId(), ""));
        } else {
            fragment.selectGiftUser(type);
            // The report also carries the Shizhu user id and the fragment's balance, as strings.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_AddFriend",
                    "" + user.getUserId(), "" + XiangQinRoomManager.getInstance().getShizhuUserId(), "" + fragment.balance, "", ""));
        }
    }

    @Override
    public void onHeartTopClick(int type, RoomUserInfo user) {
        ((XQRoomActivity) fragment.getActivity()).showHeartBeatDialog(true);
        // The dialog is shown on the XQRoomActivity host first, and then the list for the tapped
        // user is requested.
        HeartTopManager.getInstance().requestHeartTopList(user.userId);
    }

    @Override
    public void onPanelClick(int type, RoomUserInfo user) {
        // For the host, a tap on an empty seat of either type opens the jiabintuan dialog instead
        // of acting on the tile.
        if (XiangQinRoomManager.getInstance().isMasterSelf()) {
            // 主持上台下麦
            if ((type == 1 && XiangQinRoomManager.getInstance().getMaleGuestUser() == null) ||
                    (type == 2 && XiangQinRoomManager.getInstance().getFemaleGuestUser() == null)) {
                if (!fragment.jiabintuanDialog.isVisible()) {
                    fragment.jiabintuanDialog.setUsersPage(XiangQinRoomManager.getInstance().pendingCount);
                    fragment.jiabintuanDialog.show(fragment.getChildFragmentManager(), "xqJiabintuanDialogFragment");
                }
                return;
            }
        } else {
            // For a non-host on an empty seat of their own gender, nothing happens when the mic
            // button is in state 3 or the viewer is not in the room's user list. A user_mic_type
            // of 1 shows a toast; otherwise the mic is requested.
            if (XiangQinRoomManager.getInstance().getFemaleGuestUser() == null && UserManager.isFemale() && type == 2) {
                // 女生申请上台
                if (fragment.mic_button.getState() == 3) {
                    return;
                }
                RoomUserInfo geust = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
                if (geust == null) {
                    return;
                }
                if (geust.user_mic_type == 1) {
                    fragment.showToast(fragment.getActivity(), "正在排麦");
                } else {
                    // This branch is reached only when isFemale is true, so only the requestMic
                    // call with continueText set runs here.
                    if (UserManager.isFemale()) {
                        fragment.continueText = "申请";
                        fragment.requestMic(false, 0, 4, false, null);
                    } else {
                        fragment.requestMic();
                    }
                }
                return;
            } else if ((XiangQinRoomManager.getInstance().getMaleGuestUser() == null && !UserManager.isFemale() && type == 1)) {
                // 男生申请上台
                if (fragment.mic_button.getState() == 3) {
                    return;
                }
                // The viewer's own room entry is looked up to read their mic queue state.
                RoomUserInfo geust = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
                if (geust == null) {
                    return;
                }
                if (geust.user_mic_type == 1) {
                    fragment.showToast(fragment.getActivity(), "正在排麦");
                } else {
                    // In this branch isFemale is false, so the no-argument requestMic runs.
                    if (UserManager.isFemale()) {
                        fragment.continueText = "申请";
                        fragment.requestMic(false, 0, 4, false, null);
                    } else {
                        fragment.requestMic();
                    }
                }
                return;
            }
        }
        // Occupied seats and empty seats of the other gender reach this point. Another user's tile
        // selects that seat for gifting, the viewer's own tile shows the beauty controls, and a
        // null user does nothing.
        if (user != null && user.userId != UserManager.getUid2()) {
            fragment.selectGiftUser(type);
        }
        // 如果点击的是自己
        if (user != null && user.userId == UserManager.getUid2()) {
            fragment.mBeautyControlView.show();
        }
    }
}
