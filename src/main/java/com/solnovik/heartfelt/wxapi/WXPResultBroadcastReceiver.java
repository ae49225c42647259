/*
 * Turns the local broadcast sent by WXPayEntryActivity into calls on a WXPayResultCallback. It
 * reads the boolean "result" extra and, on failure, the "errorMsg" extra.
 */
package com.solnovik.heartfelt.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class WXPResultBroadcastReceiver extends BroadcastReceiver {

    /**
     * May be null; broadcasts are then received and ignored.
     */
    private WXPayResultCallback callback;

    public WXPResultBroadcastReceiver(WXPayResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getBooleanExtra("result", false)){
            if(callback != null){
                callback.onPaySuccess();
            }
        }else{
            if(callback != null){
                String errorMsg = intent.getStringExtra("errorMsg");
                // A missing or empty message is passed on as "", so onPayFailure is not handed
                // null.
                errorMsg = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
                callback.onPayFailure(errorMsg);
            }
        }
    }


    public interface WXPayResultCallback {
        void onPaySuccess();

        void onPayFailure(String errorMsg);
    }
}
