/*
 * Receives WeChat Pay results and republishes them as an in-process broadcast, which
 * WXPResultBroadcastReceiver decodes. The IWXAPI is created once in onCreate and reused by
 * onNewIntent, and every response ends the activity.
 */
package com.solnovik.heartfelt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest Intent delivered to this reused
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // finish() only schedules the activity to close, so the broadcast below is still sent.
        finish();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is success. Any other value, a user cancel included, goes out as
            // result=false with errStr as the message.
            if (resp.errCode == 0) {
                Intent intent = new Intent("com.solnovik.heartfelt.wx.pay");
                intent.putExtra("result", true);
                // LocalBroadcastManager delivers only to receivers registered in this process.
                LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
            } else {
                Intent intent = new Intent("com.solnovik.heartfelt.wx.pay");
                intent.putExtra("result", false);
                intent.putExtra("errorMsg", resp.errStr);
                LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
            }
        }
    }
}
