/*
 * Receives the result of pinning a conversation to the top of the list; success is ignored and an
 * error is only logged with its code.
 */
package com.solnovik.heartfelt.message;

import app.util.Logger;

import io.rong.imlib.RongIMClient;

public class SetTopCallback extends RongIMClient.ResultCallback<Boolean> {

    final MessageManager manager;

    SetTopCallback(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.i("MessageManager", "setConversationToTop " + errorCode);
    }
}
