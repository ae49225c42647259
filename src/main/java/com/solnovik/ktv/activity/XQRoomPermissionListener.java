package com.solnovik.ktv.activity;

import android.os.Handler;

import app.util.Logger;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.PermissionManager;

import guagua.RedtoneRoomXQMicUser_pb;

/**
 * Permission callback used when opening a mic in an XQ room. It holds the host flag, price score,
 * mic index and user-info builder until the permission is granted. It then logs the user's
 * face-check status and posts an XQRoomStartCheckTask, which reads these fields and sends the
 * request.
 */
public class XQRoomPermissionListener implements PermissionManager.PermissionListener {
    final XQRoomFragment fragment;
    final boolean isHost;
    final double score;
    final int micIndex;
    /**
     * Kept as a builder and only built inside XQRoomStartCheckTask, so changes made to it before
     * that task runs are included.
     */
    final RedtoneRoomXQMicUser_pb.MicUserInfo.Builder micUserInfoBuilder;

    XQRoomPermissionListener(XQRoomFragment fragment, boolean isHost, double score, int micIndex, RedtoneRoomXQMicUser_pb.MicUserInfo.Builder micUserInfoBuilder) {
        this.fragment = fragment;
        this.isHost = isHost;
        this.score = score;
        this.micIndex = micIndex;
        this.micUserInfoBuilder = micUserInfoBuilder;
    }

    @Override
    public void onPermissionGranted() {
        StringBuilder message = (new StringBuilder()).append("头像审核状态：");
        String state;
        // Only one of two fixed status words is chosen, based on isFaceCheckValid(); this affects
        // the log and nothing else.
        if (UserManager.getUserInfo().isFaceCheckValid()) {
            state = "通过";
        } else {
            state = "未通过";
        }

        Logger.log("xie", message.append(state).toString());
        (new Handler()).post(new XQRoomStartCheckTask(this));
    }
}
