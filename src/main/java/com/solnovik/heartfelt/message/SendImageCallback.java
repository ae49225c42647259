/*
 * Follows an image message sent to targetId, and only success has an effect. It reports the send
 * to the server and uploads intimacy for the target when MessageManager.enabled is false. It then
 * posts a ReIntimateLevel event and adds the target as an invited user if the room manager reports
 * an invitation.
 */
package com.solnovik.heartfelt.message;

import com.solnovik.heartfelt.bean.ReIntimateLevel;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class SendImageCallback extends RongIMClient.SendImageMessageCallback {

    final MessageManager manager;
    final String targetId;

    SendImageCallback(MessageManager manager, String targetId) {
        this.manager = manager;
        this.targetId = targetId;
    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode e) {
        LogUtils.logCaller("errorCode:" + e.toString());

    }

    @Override
    public void onProgress(Message message, int i) {
    }

    @Override
    public void onSuccess(Message message) {
        LogUtils.logCaller();
        this.manager.singRequest.reqImSendMsgSuc();

        if (!MessageManager.enabled) {
            this.manager.singRequest.uploadFreeImIntimate(message.getTargetId());
        }
        EventBusHelper.getInstance().post(new ReIntimateLevel());
        // Uses the targetId given at construction rather than the message's own target id.
        if (XiangQinRoomManager.getInstance().isInvited(targetId)){
            XiangQinRoomManager.getInstance().addInvitedUser(targetId);
        }
    }
}
