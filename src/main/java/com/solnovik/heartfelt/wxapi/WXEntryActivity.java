/*
 * Receives WeChat SDK callbacks for login and sharing and forwards them through the app's event
 * bus. onCreate and onNewIntent both pass the incoming Intent to handleWxIntent, where IWXAPI
 * parses it and calls onReq or onResp on this object. Empty or repeated auth codes are not posted.
 * Share results are reduced to a small state code, and the activity finishes once a response is
 * handled.
 */
package com.solnovik.heartfelt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.bean.ShareRespState;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.EventBusHelper;

/**
 * 登录、分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    /**
     * A new IWXAPI is built for each Intent, and here it only dispatches that one Intent to this
     * handler.
     */
    private void handleWxIntent(Intent intent){
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleWxIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        EventBusHelper.getInstance().post(req);
        // Every request is posted to the bus first, but only this request type closes the
        // activity; other request types leave it open.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            WXAppExtendObject extendObject = (WXAppExtendObject) showReq.message.mediaObject;
            String unionId = extendObject.extInfo;
            // MessageManager.enterApp2 is called only when MainHomeActivity is not on the activity
            // stack; otherwise only finish() runs.
            if (!ActivityStack.hasActivity(MainHomeActivity.class.getName())) {
                MessageManager.getInstance().enterApp2(this);
            }
            finish();
        }
    }

    /**
     * Static, so it is kept across instances of this activity. A code equal to the last one posted
     * is dropped, so the same auth response delivered twice, for example once through onCreate and
     * again through onNewIntent, reaches subscribers once.
     */
    private static String lastAuthCode = "";

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp getResp = (SendAuth.Resp) resp;
                if(TextUtils.isEmpty(getResp.code)) {
                    finish();
                    return;
                }
                if(lastAuthCode.equals(getResp.code)){
                    finish();
                    return;
                }
                lastAuthCode = getResp.code;
                EventBusHelper.getInstance().post(resp);
            }
        }else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            // Example mapping: errCode 0 gives 0, a user cancel gives 1 and a send failure gives
            // 2. Any other code keeps -1, and errStr is posted alongside.
            int stateCode = -1;
            switch (resp.errCode){
                case 0:
                    stateCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    stateCode = 1;
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    stateCode = 2;
                    break;
            }
            EventBusHelper.getInstance().post(new ShareRespState(stateCode, resp.errStr));
        }
        finish();
    }
}
