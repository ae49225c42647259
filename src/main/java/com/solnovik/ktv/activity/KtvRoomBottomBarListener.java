/*
 * Handles the five KTV room bottom-bar buttons by working directly on fields of KtvRoomActivity.
 * The buttons open the chat panel, open the gift panel, toggle the microphone, open the IM room
 * fragment and open the song list. The mic toggle is the involved path: closing sends option 2 at
 * once. Opening first requests audio and storage permissions, and in the callback it checks the
 * user's role and any mute limits before sending option 1. Opening the IM fragment sets the
 * choose-song intercept, and KtvRoomDismissListener2 clears it again.
 */
package com.solnovik.ktv.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.fragment.SongListDialogFragment;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.RoomUserManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.widget.BottomBar;

import guagua.RedtoneRoomOpenMicUser_pb;

public class KtvRoomBottomBarListener implements BottomBar.OnBottomBarListener {
    final KtvRoomActivity activity;

    KtvRoomBottomBarListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstClick() {
        // Nothing happens until the activity has created mPublicMessagePanel, so an early tap is
        // ignored without reporting.
        if (activity.mPublicMessagePanel != null) {
            //打开聊天列表前让隐藏操作取消
            if (activity.hideRunnable != null) {
                activity.mHandler.removeCallbacks(activity.hideRunnable);
            }
            activity.mic_note_iv.setVisibility(View.GONE);
            activity.layoutResizeView.show();
            RoomReportManager.getInstance().reportAction(new ReportActionBean("KTVRoom_Chat"));
        }
    }

    @Override
    public void onSecondClick() {
        if (activity.roomGiftLayoutView != null) {
            // init is called again on every tap, with the room socket and a mode value of 1,
            // before the panel is shown.
            activity.roomGiftLayoutView.init(activity.ktvSocket, 1);
            activity.roomGiftLayoutView.show();
        }
    }

    @Override
    public void onThirdClick() {

        // One builder serves both branches, and it is built on each tap so the timestamp is taken
        // at click time.
        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.Builder openMicUser = RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.newBuilder();
        openMicUser.setUserId(UserManager.getUid2());
        // An empty user name falls back to the uid as text, so uid 1024 gives the nickname "1024".
        openMicUser.setSongUserNikeName(TextUtils.isEmpty(UserManager.getUserName()) ? ("" + UserManager.getUid2()) : UserManager.getUserName());
        openMicUser.setSongUserPhotoUrl(UserManager.getBigAvatarUrl());
        // 开麦时间戳
        openMicUser.setTimeStamp(System.currentTimeMillis());
        // If the bar says the mic is open, this tap closes it with option 2 and needs no
        // permission check or limit check.
        if (activity.layout_room_bottom_bar.isOpen()) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "KTVRoom_Mic", "闭"));
            RoomUserManager.getInstance().sendOpenMicOpt(2, openMicUser.build());
        } else {
            // The opening logic runs inside the callback handed to PermissionManager together with
            // the three permissions it asks for.
            PermissionManager.getInstance().requestPermissions(activity,
                    () -> {
                        // A super user opens the mic without any limit check.
                        if (RoomUserManager2.getInstance().isCurrentUserSuper()) {
                            RoomUserManager.getInstance().sendOpenMicOpt(1, openMicUser.build());
                            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "KTVRoom_Mic", "开"));
                            activity.showMicNote(false);

                        } else if (RoomUserManager2.getInstance().isCurrentUserMaster()) {
                            // A master is blocked only by a super's limit. If the master is not
                            // found in the room list, the mic still opens.
                            RoomUserInfo masterUser = RoomUserManager2.getInstance().findUser(UserManager.getUid2());
                            if(masterUser != null && masterUser.limitsBySuper()){
                                activity.showAlertDialog("已被管理员禁声");
                            }
                            else {
                                RoomUserManager.getInstance().sendOpenMicOpt(1, openMicUser.build());
                                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "KTVRoom_Mic", "开"));
                                activity.showMicNote(false);
                            }
                        } else {
                            // For an ordinary user who is missing from the room list, the callback
                            // returns silently: no dialog and no mic change.
                            RoomUserInfo currenUser = RoomUserManager2.getInstance().findUser(UserManager.getUid2());
                            if(currenUser == null){
                                return;
                            }
                            // An ordinary user is blocked if either a super or a master has
                            // limited them.
                            if (currenUser.limitsBySuper() == true || currenUser.limitsByMaster() == true) {
                                activity.showAlertDialog("已被管理员或房主禁声");
                            } else {
                                RoomUserManager.getInstance().sendOpenMicOpt(1, openMicUser.build());
                                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "KTVRoom_Mic", "开"));
                                activity.showMicNote(false);

                            }
                        }
                    },
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onFifthClick() {


        // ClickThrottle drops rapid repeat taps, so fast double taps do not create and show two
        // song-list dialogs.
        if (!com.solnovik.heartfelt.utils.ClickThrottle.isRapidClick()) {
            activity.songListDialogFragment = new SongListDialogFragment();
            activity.songListDialogFragment.show(activity.getSupportFragmentManager(), "songListDialogFragment");
            RoomReportManager.getInstance().reportAction(new ReportActionBean("KTVRoom_ChooseSong"));
        }
    }

    @Override
    public void onFourthClick() {
        // Passes a null message, so the IM fragment opens without a chosen conversation, unlike
        // KtvRoomIMTipsListener, which passes the tapped message. The intercept set here is
        // cleared by KtvRoomDismissListener2 on dismiss.
        activity.imRoomFragment.setMessage(null);
        activity.setChooseSongIntercept(true);
    }
}
