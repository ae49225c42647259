/*
 * Starts WeChat authorization after AuthManager answers. It stores the key, creates the static
 * wxApi on first use, registers the app and sends a SendAuth request for snsapi_userinfo, unless
 * WeChat is not installed.
 */
package com.solnovik.heartfelt.ui.personal;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLoginCallback implements AuthManager.JYCallback {
    final AccountManagementActivity activity;
    WechatLoginCallback(AccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthCode(String accessKey) {
        activity.accessKey = accessKey;
        // wxApi is static on AccountManagementActivity, so it is built once and shared by later
        // activity instances.
        if(AccountManagementActivity.wxApi==null){
            AccountManagementActivity.wxApi = WXAPIFactory.createWXAPI(activity,"YOUR_WECHAT_APP_ID",true);
        }
        // registerApp runs on every call, not only when the API object is first created.
        AccountManagementActivity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // If WeChat is not installed, a short toast appears and no request is sent.
        if(!AccountManagementActivity.wxApi.isWXAppInstalled()){
            Toast.makeText(activity,"请先安装或者升级微信",Toast.LENGTH_SHORT).show();
            return ;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat sends the state string back with its response.
        req.state = "wechat_sdk_demo_test";
        AccountManagementActivity.wxApi.sendReq(req);
    }
}
