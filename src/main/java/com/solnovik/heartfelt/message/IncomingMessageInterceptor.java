/*
 * Returning true drops a message and false lets it through. Messages are filtered by sender id
 * first. Received text messages whose extra field parses as a CustomMessage have their text
 * replaced with its short content. Message type 2 also marks the sender as an added friend and
 * refreshes the friend list.
 */
package com.solnovik.heartfelt.message;

import android.text.TextUtils;

import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;

import app.util.Logger;
import app.util.NumberUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * 作用：接收消息时的拦截器
 */
public class IncomingMessageInterceptor  implements RongIM.MessageInterceptor {


    final MessageManager manager;

    IncomingMessageInterceptor(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean intercept(Message message) {
        String targetId = message.getSenderUserId();
        // 邀请进房的消息直接拦截
        if ("INVITE_TO_ROOM".equals(targetId)){
            return true;
        }
        if (TextUtils.isEmpty(targetId) || "HY001".equals(targetId)) {
            return false;
        }
        // System messages sent before this fixed sent-time cutoff are hidden; RongConnectCallback
        // uses the same cutoff when it cleans history after connecting.
        if ("HY_SYSTEM".equals(targetId) && message.getSentTime() < 1585923582662L) {
            Logger.i("MessageManager", "intercept " + message);
            //早于该时间点的系统消息不显示
            return true;
        }
        // A message whose sender id parses to the current user's id passes through untouched.
        if (NumberUtils.parseLong(targetId) == UserManager.getUid2()) {
            return false;
        }


        if (message.getMessageDirection() != Message.MessageDirection.RECEIVE) {
            //不是收到的消息不处理
            return false;
        }
        MessageContent msgContent = message.getContent();
        if (!(msgContent instanceof TextMessage)) {
            return false;
        }
        TextMessage txtMsg = (TextMessage) msgContent;
        CustomMessage customMessage = CustomMessageParser.parse(txtMsg.getExtra());

        if (customMessage == null) {
            return false;
        }
        // The content is replaced in place before returning, so the kit displays the short text;
        // every parsed message is still let through.
        txtMsg.setContent(customMessage.getShortContent());
        if (customMessage.getMessageType() == 2) {
            Logger.i("MessageManager", "CustomMessage.MESSAGE_TYPE_ADD_FRIEND_RSP");
            FriendsManager.getInstance().markAdded(NumberUtils.parseLong(targetId));
            FriendsManager.getInstance().requestFriends();
        }
        return false;
    }
}
