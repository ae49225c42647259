/*
 * Shares a webpage or a mini-program card to WeChat through the Open SDK. Both public share
 * methods first check that WeChat is installed, showing an install prompt and returning false if
 * it is not. When the bundle's image_url is an http address, Fresco fetches the image and the send
 * happens later from WebpageImageCallback or MiniProgramImageCallback. Otherwise the message is
 * sent at once. Both send paths fall back to the bundle's image_id drawable when no bitmap is
 * given, crop it into a square PNG thumbnail and pass the request to the shared IWXAPI.
 */
package com.solnovik.heartfelt.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;

public class WxShare {
    private IWXAPI api;
    /**
     * Last install prompt, kept so that a new one can dismiss it first.
     */
    DialogDismissCallBacks dialog;

    public WxShare(Context context) {
        //此处更换为实际的App_Id
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 分享给微信好友及朋友圈
     */
    public boolean shareWebpage(final Context context, final Bundle bundle, final int scene) {
        // checkWxInstalled returns true when WeChat is missing, so true here means abort.
        if (checkWxInstalled(context))
            return false;
        String imageUrl = bundle.getString("image_url");
        if (isHttpUrl(imageUrl)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
            builder.setProgressiveRenderingEnabled(true);
            ImageRequest request = builder.build();
            // CallerThreadExecutor runs the callback on whatever thread Fresco delivers on, so
            // sendWebpage may run off the main thread. The method returns true as soon as the
            // fetch starts, before anything reaches WeChat.
            Fresco.getImagePipeline().fetchDecodedImage(request, context)
                    .subscribe(new WebpageImageCallback(this, context, bundle, scene),
                            CallerThreadExecutor.getInstance());
        } else {
            sendWebpage(context, bundle, scene, null);
        }
        return true;
    }

    public boolean shareMiniProgramToWx(final Context context, final Bundle bundle, final int scene) {
        if (checkWxInstalled(context))
            return false;
        String imageUrl = bundle.getString("image_url");
        if (isHttpUrl(imageUrl)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
            builder.setProgressiveRenderingEnabled(true);
            ImageRequest request = builder.build();
            Fresco.getImagePipeline().fetchDecodedImage(request, context)
                    .subscribe(new MiniProgramImageCallback(this, context, bundle, scene),
                            CallerThreadExecutor.getInstance());
        } else {
            sendMiniProgram(context, bundle, scene, null);
        }
        return true;
    }


    /**
     * Creates and registers the API if needed. It returns true when WeChat is not installed, after
     * replacing any earlier prompt dialog.
     */
    private boolean checkWxInstalled(Context context) {
        //此处更换为实际的App_Id
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            if (dialog != null)
                dialog.dismiss();
            dialog = CommonUtils.buildDialog(context, "提示", "请先安装或升级微信应用后再分享", "好的", "", new WxNotInstalledListener(this), null, false);
            return true;
        }
        return false;
    }

    /**
     * Reads title_url, room_id, title, content and image_id from the bundle. A non-empty room_id
     * is appended to the page path as a roomid query, so room_id 42 gives
     * pages/home/home?roomid=42.
     */
    final void sendMiniProgram(Context context, Bundle bundle, int scene, Bitmap bitmap) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = bundle.getString("title_url");
        miniProgram.miniprogramType = 0;// 小程序类型
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        String roomid = bundle.getString("room_id");
        if (TextUtils.isEmpty(roomid)) {
            miniProgram.path = "pages/home/home";
        }else {
            miniProgram.path = "pages/home/home" + "?roomid=" + roomid;            //小程序页面路径；
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = bundle.getString("title");                   // 小程序消息title
        msg.description = bundle.getString("content"); // 小程序消息desc

        Bitmap tempBitmap = bitmap;
        if (tempBitmap == null)
            tempBitmap = BitmapFactory.decodeResource(context.getResources(), bundle.getInt("image_id"));
        // The card thumbnail is a 200x200 center crop. toPngBytes recycles only that crop and
        // leaves the source bitmap to its owner.
        Bitmap compressBmp = BitmapUtils.centerCrop(tempBitmap, 200, 200);
        byte[] data = BitmapUtils.toPngBytes(compressBmp, true);
        msg.thumbData = data;                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp tags the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        api.sendReq(req);
    }

    final void sendWebpage(final Context context, final Bundle bundle, int scene, Bitmap bitmap) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //使用WXWebpageObject的对象
        WXWebpageObject webpage = new WXWebpageObject();
        // The webpage link comes from the url key, whereas the mini-program card uses title_url.
        webpage.webpageUrl = bundle.getString("url");
        //用WXWebpageObject对象来初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bundle.getString("title");
        msg.description = bundle.getString("content");
        req.message = msg;
        req.transaction = String.valueOf(System.currentTimeMillis());
        // Only WXSceneSession is kept as is. Any other scene value is sent as WXSceneTimeline.
        req.scene = (scene == SendMessageToWX.Req.WXSceneSession) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        Bitmap tempBitmap = bitmap;
        if (tempBitmap == null)
            tempBitmap = BitmapFactory.decodeResource(context.getResources(), bundle.getInt("image_id"));
        // Webpage thumbnails are cropped to 100x100 before PNG encoding.
        Bitmap compressBmp = BitmapUtils.centerCrop(tempBitmap, 100, 100);
        byte[] data = BitmapUtils.toPngBytes(compressBmp, true);
        req.message.thumbData = data;
        api.sendReq(req);
    }


    /**
     * True for a non-empty string that starts with http, which also covers https. Any other
     * string, such as a local path, makes the share use the image_id resource.
     */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

}
