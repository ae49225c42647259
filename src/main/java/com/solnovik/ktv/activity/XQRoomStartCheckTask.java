package com.solnovik.ktv.activity;

import app.util.Logger;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

/**
 * Runnable that runs after permission is granted. It logs two status values of the user, pauses
 * the fragment's music player, and sends a priced open-mic request built from the values captured
 * in XQRoomPermissionListener.
 */
public class XQRoomStartCheckTask implements Runnable {
    final XQRoomPermissionListener permissionListener;

    XQRoomStartCheckTask(XQRoomPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void run() {
        StringBuilder message = (new StringBuilder()).append(" 是否开启实名认证开关：");
        String state;
        // This status word is chosen from UserManager.isInitialized(), and like the next one it
        // only affects the log.
        if (UserManager.isInitialized()) {
            state = "开启";
        } else {
            state = "关闭";
        }

        message = message.append(state);
        Logger.log("xie", message.toString());
        message = (new StringBuilder()).append(" 实名认证状态：");
        if (UserManager.getUserInfo().isRealName()) {
            state = "已认证";
        } else {
            state = "未认证";
        }

        Logger.log("xie", message.append(state).toString());
        // Music is paused before the request is sent, whatever the request's result.
        this.permissionListener.fragment.pauseMusicPlayer();
        XiangQinRoomManager roomManager = XiangQinRoomManager.getInstance();
        byte type;
        // Hosts send request type 6 and everyone else sends 1.
        if (this.permissionListener.isHost) {
            type = 6;
        } else {
            type = 1;
        }

        // The builder is built only here, at send time.
        roomManager.sendOpenMicWithPrice(type, this.permissionListener.score, this.permissionListener.micIndex, this.permissionListener.micUserInfoBuilder.build());
    }
}
