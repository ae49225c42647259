/*
 * Handles the result of a send from the conversation fragment. Only onSuccess does any work: it
 * clears the input, raises the fragment's sent count before refreshing its tips, bumps capped
 * counters in UserManager, reports the send, and posts a ReIntimateLevel event. On error or cancel
 * nothing changes, so the typed text stays in the input.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.heartfelt.bean.ReIntimateLevel;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class SendMessageCallback implements IRongCallback.ISendMediaMessageCallback {

    final ImConversationFragment fragment;

    SendMessageCallback(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onSuccess(Message message) {

        fragment.messageInput.setText("");
        fragment.sentCount++;
        fragment.refreshLimitTip();

        fragment.showUnlockTip();
        if (UserManager.isFemale() && !UserManager.getUserInfo().isVideoAuthStatus()) {
            // For a female user without video authentication, the shared count rises only while it
            // is below the fragment's imLimitCount.
            if (UserManager.imLimitCount < fragment.imLimitCount) {
                UserManager.imLimitCount++;
            }
        }
        if (!UserManager.isFemale()) {
            // For other users the counter is capped at 4: 3 becomes 4, and 4 stays 4.
            if (UserManager.counter < 4) {
                UserManager.counter++;
            }
        }

        fragment.request.reqImSendMsgSuc();

        // The free intimacy upload runs only when MessageManager.enabled is false.
        if (!MessageManager.enabled) {
            fragment.request.uploadFreeImIntimate(message.getTargetId());//请求上报亲密度
        }

        ReIntimateLevel reIntimateLevel = new ReIntimateLevel();
        EventBusHelper.getInstance().post(reIntimateLevel);

        if (XiangQinRoomManager.getInstance().isInvited(message.getTargetId())) {
            XiangQinRoomManager.getInstance().addInvitedUser(message.getTargetId());
        }

    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

    }

    @Override
    public void onCanceled(Message message) {

    }

    @Override
    public void onProgress(Message message, int progress) {

    }

}
