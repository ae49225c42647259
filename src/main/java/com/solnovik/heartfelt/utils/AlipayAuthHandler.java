/*
 * Handler that turns a message with what 2 into an AuthResult built from its Map payload and
 * passes it to the callback given at construction.
 */
package com.solnovik.heartfelt.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class AlipayAuthHandler extends Handler {
    final AlipayHelper alipayHelper;
    final AlipayHelper.AliAuthCallBack callBack;

    AlipayAuthHandler(AlipayHelper alipayHelper, AlipayHelper.AliAuthCallBack callBack) {
        this.alipayHelper = alipayHelper;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            @SuppressWarnings("unchecked")
            AlipayHelper.AuthResult authResult = new AlipayHelper.AuthResult((Map) msg.obj, true);
            // A null callback drops the result without any other effect.
            if (callBack != null) {
                callBack.onAuthResult(authResult);
            }
        }
    }
}
