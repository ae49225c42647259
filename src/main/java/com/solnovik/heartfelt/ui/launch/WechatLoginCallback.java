/*
 * Starts WeChat login: it stores the auth code on LoginActivity, creates the WeChat API handle on
 * first use and registers the app. It then sends a SendAuth request for the snsapi_userinfo scope,
 * or shows a short toast when WeChat is not found.
 */
package com.solnovik.heartfelt.ui.launch;

import android.widget.Toast;

import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLoginCallback implements AuthManager.JYCallback {
    final LoginActivity activity;

    WechatLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthCode(String data) {
        activity.loginExtra = data;
        // wxApi is static, so one handle is shared by every LoginActivity instance; registerApp
        // still runs on each call.
        if (LoginActivity.wxApi == null) {
            LoginActivity.wxApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", true);
        }
        LoginActivity.wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Either check passing is enough to send the request; the toast appears only when both
        // fail.
        if (DeviceUtils.isWechatInstalled(((BaseActivity) activity).context) || LoginActivity.wxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            LoginActivity.wxApi.sendReq(req);
        } else {
            Toast.makeText(activity, "\u8bf7\u5148\u5b89\u88c5\u6216\u8005\u5347\u7ea7\u5fae\u4fe1", Toast.LENGTH_SHORT).show();
        }
    }
}
