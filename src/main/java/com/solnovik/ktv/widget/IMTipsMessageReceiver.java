/*
 * Filters incoming IM messages before they reach the IMTipsView tip queue. Voice and image
 * messages are queued directly, and any other non-text content is dropped. Text messages go
 * through a check on their extra string and through CustomMessageParser, where certain custom
 * types or ignore flags stop them. Anything left is handed to enqueueMessage. Nothing is queued
 * while the view's intercepted flag is set.
 */
package com.solnovik.ktv.widget;

import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.bean.im.CustomMessageAddFriendRsp;
import com.solnovik.heartfelt.bean.im.CustomMessageGift;
import com.solnovik.heartfelt.bean.im.CustomMessageSystem;
import com.solnovik.heartfelt.message.CustomMessageParser;
import com.solnovik.heartfelt.message.MessageManager;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import app.util.Logger;

public class IMTipsMessageReceiver implements MessageManager.OnReceiveMessage {
    final IMTipsView view;

    IMTipsMessageReceiver(IMTipsView view) {
        this.view = view;
    }

    @Override
    public void onReceiveMessage(Message message) {
        if (view.intercepted) {
            return;
        }
        Logger.debug("IMTipsView", "onReceiveMessage message："+message.toString());

        if (message.getContent() instanceof  io.rong.message.VoiceMessage
                || message.getContent() instanceof io.rong.message.HQVoiceMessage){
            view.enqueueMessage(message);
            return;
        }

        if (message.getContent() instanceof io.rong.message.ImageMessage) {
            view.enqueueMessage(message);
            return;
        }

        if (!(message.getContent() instanceof TextMessage)) {
            return;
        }

        TextMessage textMessage = (TextMessage) message.getContent();
        // This is a literal substring test: the extra must contain this exact fragment, so JSON
        // with the same field but different spacing is not caught here.
        if (textMessage.getExtra()!= null && textMessage.getExtra().contains("{\"ignoreInRoom\":\"1\"}")) {
            return;
        }
        CustomMessage cMessage = CustomMessageParser.parse(textMessage.getExtra());

        // When the parser returns null, every type check below is skipped and the message is
        // queued.
        if (cMessage != null){
            if (cMessage.getMessageType() == 100){
                // The cast relies on the parser returning a CustomMessageSystem for type 100;
                // types 1 and 2 below make the same assumption for their own classes.
                CustomMessageSystem systemMessage = (CustomMessageSystem) cMessage;
                if (systemMessage.getContent() != null && systemMessage.getContent().contains("sysId")){
                    Logger.debug("xixixix", "拦截评价消息");
                    return;
                }
            }

            if (cMessage.getMessageType() == 1) {
                CustomMessageGift giftMessage = (CustomMessageGift) cMessage;
                if (giftMessage.getIgnoreInRoom() == 1) {
                    return;
                }
            }

            if (cMessage.getMessageType() == 2) {
                CustomMessageAddFriendRsp rspMessage = (CustomMessageAddFriendRsp) cMessage;
                if (rspMessage.getIgnoreInRoom() == 1) {
                    return;
                }
            }
            // Types 3, 6, 7 and 8 are never shown, whatever their content.
            if (cMessage.getMessageType() == 3) {
                return;
            }

            if (cMessage.getMessageType() == 6) {
                return;
            }

            if (cMessage.getMessageType() == 7) {
                return;
            }
            if (cMessage.getMessageType() == 8) {
                return;
            }

        }

        view.enqueueMessage(message);
    }
}
