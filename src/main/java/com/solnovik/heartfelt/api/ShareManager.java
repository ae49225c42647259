/*
 * Single entry point for sharing. It builds one QqShare and one WxShare bound to the constructor's
 * context and forwards each request, with a fixed WeChat scene where one applies. Each method
 * returns the sharer's result: false when the target app is missing, true once the share has been
 * started.
 */
package com.solnovik.heartfelt.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;

public class ShareManager {
    private Context context;
    private QqShare qqShare;
    private WxShare wxShare;

    public ShareManager(Context context) {
        super();
        this.context = context;
        qqShare = new QqShare(context);
        wxShare = new WxShare(context);
    }

    public boolean shareToQqFromManager(Bundle bundle, IUiListener listener) {
        return qqShare.shareToQq(context, bundle, listener);
    }

    public boolean shareToWxTimeline(Bundle bundle) {
        return wxShare.shareWebpage(context, bundle, SendMessageToWX.Req.WXSceneTimeline);
    }


    public boolean shareMiniProgram(Bundle bundle) {
        return wxShare.shareMiniProgramToWx(context, bundle, SendMessageToWX.Req.WXSceneSession);
    }

    //分享到微信好友
    public boolean shareToWxSession(Bundle bundle) {
        return wxShare.shareWebpage(context, bundle, SendMessageToWX.Req.WXSceneSession);
    }
}
