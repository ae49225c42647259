/*
 * Handles media-engine callbacks for XQRoomFragment's room, with seats for a master, a male guest
 * and a female guest. Stream errors set the matching seat view to state 3 or 4, chosen by the
 * stream ID's prefix. A successful device state picks the current user's publish slot from their
 * role. Disconnects, publish failures and room-state failures close the room and show a tip
 * dialog. errorDialog persists across calls so the permission dialog is not opened twice.
 */
package com.solnovik.ktv.activity;

import android.app.Dialog;
import android.text.Html;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.util.Logger;

import java.util.HashMap;

public class XQRoomZegoCallback implements ZegoRoomManager.XQZegoCallBack {
    /**
     * Last permission dialog; while it is showing, another -3 error does not build a new one.
     */
    Dialog errorDialog;
    final XQRoomFragment fragment;

    XQRoomZegoCallback(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStreamError(String streamID, int errorcode) {
        // Error code 3 sets state 3 and every other code sets state 4; an ID matching no prefix
        // changes no view.
        if (errorcode == 3) {
            // startsWith keeps "female..." IDs out of the "male" branch, since "female" does not
            // begin with "male".
            if (streamID.startsWith("anchor")) {
                // An empty seat is skipped, so an error on its stream leaves that view unchanged.
                if (XiangQinRoomManager.getInstance().getMasterUser() == null) return;
                fragment.master_view.setStateView(3);
            } else if (streamID.startsWith("male")) {
                if (XiangQinRoomManager.getInstance().getMaleGuestUser() == null) return;
                fragment.male_view.setStateView(3);
            } else if (streamID.startsWith("female")) {
                if (XiangQinRoomManager.getInstance().getFemaleGuestUser() == null) return;
                fragment.female_view.setStateView(3);
            }
        } else {
            if (streamID.startsWith("anchor")) {
                if (XiangQinRoomManager.getInstance().getMasterUser() == null) return;
                fragment.master_view.setStateView(4);
            } else if (streamID.startsWith("male")) {
                if (XiangQinRoomManager.getInstance().getMaleGuestUser() == null) return;
                fragment.male_view.setStateView(4);
            } else if (streamID.startsWith("female")) {
                if (XiangQinRoomManager.getInstance().getFemaleGuestUser() == null) return;
                fragment.female_view.setStateView(4);
            }
        }
    }

    @Override
    public void onDeviceState(int state) {
        Logger.log("xie", " zego登录完成");
        // Any nonzero state closes the room before the publish decision is reached.
        if (state != 0) {
            fragment.finishRoom(false);
            fragment.showTipDialog("媒体服务登录失败");
        } else {
            // The current user must be in the room's user list; if not, the room is closed with a
            // generic error.
            RoomUserInfo userById = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
            if (userById == null) {
                fragment.finishRoom(false);
                fragment.showTipDialog("出错了");
                return;
            }
            // Role sets the publish slot: master 0, male guest 1, female guest 2; a user with none
            // of these roles stops publishing.
            if (userById.isMaster()) {
                ZegoRoomManager.getInstance().beginPublish(0);
            } else if (userById.isFemaleGust()) {
                ZegoRoomManager.getInstance().beginPublish(2);
            } else if (userById.isMaleGust()) {
                ZegoRoomManager.getInstance().beginPublish(1);
            } else {
                ZegoRoomManager.getInstance().stopPublish();
            }

        }
    }

    @Override
    public void onDeviceError(String deviceName, int errorCode) {
        // -1 closes the room; -3 logs the device name and shows a dialog whose positive button
        // finishes the activity; other codes are ignored.
        if (errorCode == -1) {
            fragment.finishRoom(false);
            fragment.showTipDialog("设备出错，建议重启设备~");
        } else if (errorCode == -3) {
            if (deviceName.equals("microphone")) {
                Logger.log("zego", "没有权限microphone");
            } else if (deviceName.equals("camera")) {
                Logger.log("zego", "没有权限camera");
            }
            if (errorDialog != null && errorDialog.isShowing()) return;
            errorDialog = CommonUtils.buildDialog(fragment.getActivity(), "提示", Html.fromHtml(fragment.getActivity().getString(R.string.error_text)), "好的", "", new ZegoErrorDialogListener(this), null, false);
        }
    }

    @Override
    public void onDisconnect() {
        fragment.finishRoom(false);
        fragment.showTipDialog("流媒体断开连接,请检查网络~");
    }

    @Override
    public void onPlayStateUpdate(int errorCode, String streamID) {
        // The three prefixes cannot overlap, so a failing stream ID produces at most one toast.
        if (errorCode != 0) {
            if (streamID.startsWith("anchor")) {
                fragment.showToast(fragment.getActivity(), "房主拉流失败");
            }
            if (streamID.startsWith("male")) {
                fragment.showToast(fragment.getActivity(), "男嘉宾拉流失败");
            }
            if (streamID.startsWith("female")) {
                fragment.showToast(fragment.getActivity(), "女嘉宾拉流失败");
            }

        }

    }

    @Override
    public void onPublishStateUpdate(int state, String streamID, HashMap<String, Object> info) {

        // Only the state decides the outcome: any nonzero value closes the room.
        if (state != 0) {
            fragment.finishRoom(false);
            fragment.showTipDialog("推流失败,请检查网络~");
        }

    }

    @Override
    public void onRoomStateChanged(int state) {
        // Any nonzero state closes the room with the initialisation message.
        if (state != 0) {
            fragment.finishRoom(false);
            fragment.showTipDialog("流媒体初始化失败,请检查网络~");
        }
    }

    @Override
    public void onRoomConnected() {
        // Every call closes the room and asks the user to enter it again.
        fragment.finishRoom(false);
        fragment.showTipDialog("网络不稳定，请重新进入房间");
    }
}
