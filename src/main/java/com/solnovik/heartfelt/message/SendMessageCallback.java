/*
 * Follows each sent message for a MessageManager. On success it posts an ImSentMessageCountBean
 * with state 0 and reports the send to the server. It uploads intimacy for the target while
 * MessageManager.enabled is false, posts ReIntimateLevel and adds the target as an invited user
 * when the room manager reports an invitation. On failure, voice messages show a toast and others
 * are only logged.
 */
package com.solnovik.heartfelt.message;

import android.content.Context;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.ImSentMessageCountBean;
import com.solnovik.heartfelt.bean.ReIntimateLevel;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.VoiceMessage;

public class SendMessageCallback implements IRongCallback.ISendMessageCallback {

    final MessageManager manager;

    SendMessageCallback(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onSuccess(Message message) {
        ImSentMessageCountBean imSentMessageCountBean = new ImSentMessageCountBean();
        imSentMessageCountBean.setState(0);
        imSentMessageCountBean.isSentVoice = true;
        EventBusHelper.getInstance().post(imSentMessageCountBean);

        this.manager.singRequest.reqImSendMsgSuc();

        if (!MessageManager.enabled) {
            this.manager.singRequest.uploadFreeImIntimate(message.getTargetId());
        }
        EventBusHelper.getInstance().post(new ReIntimateLevel());
        // Unlike SendImageCallback, the target comes from the message itself, so one instance can
        // serve any conversation.
        if (XiangQinRoomManager.getInstance().isInvited(message.getTargetId())){
            XiangQinRoomManager.getInstance().addInvitedUser(message.getTargetId());
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // Both voice formats, standard and high quality, get the toast; the context comes from the
        // application because no view is at hand here.
        if(message.getContent() instanceof VoiceMessage || message.getContent() instanceof HQVoiceMessage ){
            Context context = SingApplication.getInstance().getApplicationContext();
            ToastUtils.showToast(context,"发送语音失败");
        }
        else {
            LogUtils.logCaller("消息重发失败！");
        }

    }
}
