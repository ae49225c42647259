/*
 * Decides from a fetched history whether to send an automatic greeting text to targetId through
 * MessageManager.sendTextMessage, passing the greeting flag through unchanged.
 */
package com.solnovik.heartfelt.message;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class GreetingHistoryCallback extends RongIMClient.ResultCallback<List<Message>> {

    final MessageManager manager;
    final String targetId;
    final boolean greetingFlag;

    GreetingHistoryCallback(MessageManager manager, String targetId, boolean greetingFlag) {
        this.manager = manager;
        this.targetId = targetId;
        this.greetingFlag = greetingFlag;
    }

    @Override
    public void onSuccess(List<Message> messages) {
        // A null history or one holding at most one message gets the greeting; two or more
        // messages suppress it, and an error sends nothing.
        if (messages == null || messages.size() <= 1) {
            manager.sendTextMessage(targetId,
                    "嗨，"+"我觉得你挺不错的，我能认识一下你吗？"
                    , null, greetingFlag);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
