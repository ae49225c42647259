/*
 * Only logs the outcome of an operation, here the cleaning of old system messages that
 * RongConnectCallback starts after a successful connect.
 */
package com.solnovik.heartfelt.message;

import app.util.Logger;

import io.rong.imlib.RongIMClient;

public class LogOperationCallback extends RongIMClient.OperationCallback {
    final RongConnectCallback connectCallback;

    LogOperationCallback(RongConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onSuccess() {
        Logger.d("xie", "--onSuccess--");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.d("xie", "--onError--");
    }
}
