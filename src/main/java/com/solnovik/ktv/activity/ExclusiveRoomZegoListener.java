/*
 * Turns media-engine callbacks into reactions in the exclusive room activity. Stream errors update
 * the state view of the seat whose stream ID prefix matches an occupied seat. Completing the
 * engine login starts publishing on the channel that matches the local user's role. Failed login,
 * publish or room state, a disconnect and onRoomConnected each call finishRoom(false) and then
 * show a notice dialog. A denied device permission builds a confirmation dialog, which is kept in
 * the dialog field so that repeated callbacks don't stack dialogs.
 */
package com.solnovik.ktv.activity;

import android.app.Dialog;
import android.text.Html;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.util.Logger;

import java.util.HashMap;

public class ExclusiveRoomZegoListener implements ZegoRoomManager.XQZegoCallBack {

    final ExclusiveRoomActivity activity;

    ExclusiveRoomZegoListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStreamError(String s, int i) {
        // Code 3 puts the matching seat view into state 3, and any other code puts it into state
        // 4. A seat is only touched when the stream ID prefix matches and the room manager reports
        // that seat occupied. Errors for empty seats are dropped.
        if (i == 3) {
            if (s.startsWith("anchor") && XiangQinRoomManager.getInstance().getMasterUser() != null) {
                activity.master_view.setStateView(3);
            } else if (s.startsWith("male") && XiangQinRoomManager.getInstance().getMaleGuestUser() != null) {
                activity.male_view.setStateView(3);
            } else if (s.startsWith("female") && XiangQinRoomManager.getInstance().getFemaleGuestUser() != null) {
                activity.female_view.setStateView(3);
            }
        } else {
            if (s.startsWith("anchor") && XiangQinRoomManager.getInstance().getMasterUser() != null) {
                activity.master_view.setStateView(4);
            } else if (s.startsWith("male") && XiangQinRoomManager.getInstance().getMaleGuestUser() != null) {
                activity.male_view.setStateView(4);
            } else if (s.startsWith("female") && XiangQinRoomManager.getInstance().getFemaleGuestUser() != null) {
                activity.female_view.setStateView(4);
            }

        }
    }

    @Override
    public void onDeviceState(int i) {
        Logger.log("xie", " zego登录完成");
        // A non-zero value ends the room. Zero looks up the local user by getUid2 and picks a
        // publish channel: 0 for master, 2 for female guest, 1 for male guest. A found user with
        // none of these roles publishes nothing.
        if (i != 0) {
            activity.finishRoom(false);
            activity.showNoticeDialog("媒体服务登录失败");
        } else {
            RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
            if (userInfo == null) {
                activity.finishRoom(false);
                activity.showNoticeDialog("出错了");
            } else if (userInfo.isMaster()) {
                ZegoRoomManager.getInstance().beginPublish(0);
            } else if (userInfo.isEXCFemaleGust()) {
                ZegoRoomManager.getInstance().beginPublish(2);
            } else if (userInfo.isEXCMaleGust()) {
                ZegoRoomManager.getInstance().beginPublish(1);
            }
        }
    }

    @Override
    public void onDeviceError(String s, int i) {
        // -1 closes the room. -3 logs which device was denied and shows the permission dialog.
        // Other codes are ignored.
        if (i == -1) {
            activity.finishRoom(false);
            activity.showNoticeDialog("设备出错，建议重启设备~");
        } else if (i == -3) {
            if (s.equals("microphone")) {
                Logger.log("zego", "没有权限microphone");
            } else if (s.equals("camera")) {
                Logger.log("zego", "没有权限camera");
            }
            // Returning early while an earlier dialog is still showing means that microphone and
            // camera denials arriving back to back produce a single dialog.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = CommonUtils.buildDialog(activity, "提示", Html.fromHtml(activity.context.getString(R.string.permission_mic_desc)), "好的", "", new ConfirmFinishListener
                    (this), null, false);

        }
    }


    /**
     * Holds the last dialog built by onDeviceError and stays null until the first -3 error.
     */
    Dialog dialog;


    @Override
    public void onDisconnect() {
        activity.finishRoom(false);
        activity.showNoticeDialog("流媒体断开连接,请检查网络~");
    }

    @Override
    public void onPlayStateUpdate(int i, String s) {
        // Pull failures only show a toast and leave the room open. The male and female prefixes
        // don't overlap, so one stream ID yields at most one toast.
        if (i != 0) {
            if (s.startsWith("anchor")) {
                ToastUtils.showLongToast(activity, "房主拉流失败");
            }

            if (s.startsWith("male")) {
                ToastUtils.showLongToast(activity, "男嘉宾拉流失败");
            }

            if (s.startsWith("female")) {
                ToastUtils.showLongToast(activity, "女嘉宾拉流失败");

            }
        }
    }

    @Override
    public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {
        // Any non-zero publish state ends the room. The stream ID and the extra map are not
        // inspected.
        if (i != 0) {
            activity.finishRoom(false);
            activity.showNoticeDialog("推流失败,请检查网络~");
        }
    }

    @Override
    public void onRoomStateChanged(int i) {
        if (i != 0) {
            activity.finishRoom(false);
            activity.showNoticeDialog("流媒体初始化失败,请检查网络~");
        }
    }

    /**
     * This callback closes the room and shows the re-enter notice unconditionally, just as a
     * disconnect does.
     */
    @Override
    public void onRoomConnected() {
        activity.finishRoom(false);
        activity.showNoticeDialog("网络不稳定，请重新进入房间");
    }
}
