/*
 * Receives the result of connecting a MessageManager to Rong IM. Success refreshes the current
 * user and clears old system history. An incorrect token asks the server for a new one, using a
 * retry counter kept on the manager.
 */
package com.solnovik.heartfelt.message;

import app.util.Logger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongConnectCallback extends RongIMClient.ConnectCallback {

    final MessageManager manager;

    RongConnectCallback(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String s) {
        Logger.i("MessageManager", "connect success. userid = " + s);
        this.manager.updateCurrentUser();
        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.SYSTEM, "HY_SYSTEM", 1585923582662L, true, new LogOperationCallback(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        Logger.i("MessageManager", "connect failed. errorCode = " + e.getValue() + "  msg: " + e.getMessage());
    }

    @Override
    public void onTokenIncorrect() {
        Logger.e("MessageManager", "onTokenIncorrect getToken count = " + manager.requestCount);
        // The counter rises on every token failure, so new tokens are requested for the first five
        // failures (counts 0 to 4) and later failures are only logged.
        if (manager.requestCount < 5) {
            manager.singRequest.reqRongToken();
        }
        manager.requestCount++;
        Logger.i("MessageManager", "connect failed. token incorrect ");
    }
}
