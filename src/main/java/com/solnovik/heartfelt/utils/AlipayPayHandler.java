/*
 * Handler that turns a message with what 1 into a PayResult built from its Map payload and passes
 * it to the pay callback.
 */
package com.solnovik.heartfelt.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class AlipayPayHandler extends Handler {
    final AlipayHelper alipayHelper;
    final AlipayHelper.AlipayCallBack callBack;

    AlipayPayHandler(AlipayHelper alipayHelper, AlipayHelper.AlipayCallBack callBack) {
        this.alipayHelper = alipayHelper;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            @SuppressWarnings("unchecked")
            AlipayHelper.PayResult payResult = alipayHelper.new PayResult((Map) msg.obj);
            callBack.onPayResult(payResult);
        }
    }
}
