/*
 * Exposes methods to page JavaScript, each turning a request into an app action: an event-bus
 * post, a new screen, a browser chooser, the pay dialog, the share popup or an image save. Results
 * go back only as events: "savePicCallback" with "1" or "0" from saving, and PayCallBackForJsEvent
 * for payments. The context and anchor view are weakly held, so several calls first check that the
 * context is still a live Activity. On Android 6 and later, saving asks for storage permission
 * before SavePictureTask downloads on a new thread.
 */
package com.solnovik.heartfelt.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldanex.live.lib.net.http.utils.UrlUtils;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.CloseWebPageBean;
import com.solnovik.heartfelt.bean.JSCallAndroidBack;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.personal.AuditPlatformActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.widget.PopupDialog;
import com.yanzhenjie.permission.AndPermission;

import app.event.EventBusHelper;

import java.lang.ref.WeakReference;

public class WebJsInterface {

    /**
     * Weak so the bridge doesn't keep a closed screen alive; package-private because
     * SavePictureTask reads it.
     */
    WeakReference<Context> contextRef;
    private WeakReference<View> viewRef;
    private PopupDialog sharePopup;

    public WebJsInterface(Context context, View view) {
        contextRef = new WeakReference<>(context);
        viewRef = new WeakReference<>(view);
    }

    // 关闭页面
    @JavascriptInterface
    public void closePage() {
        EventBusHelper.getInstance().post(new CloseWebPageBean(true));
    }

    // 跳转聊天页面
    @JavascriptInterface
    public void connectSomeOneEnterIM(String imSessionId) {
        if (contextRef == null || contextRef.get() == null || !(contextRef.get() instanceof Activity)) {
            return;
        }
        MessageManager.startConversation(contextRef.get(), imSessionId, imSessionId);
    }

    // 保存图片
    @JavascriptInterface
    public void downLoadImgWithSavePhoto(String picUrl) {
        if (contextRef == null || contextRef.get() == null) {
            // Even with no live context, the page still gets the "0" failure callback.
            JSCallAndroidBack callAndroidBack = new JSCallAndroidBack(1, "savePicCallback", "0");
            EventBusHelper.getInstance().post(callAndroidBack);
            return;
        }
        picUrl = UrlUtils.decode(picUrl, "UTF-8");
        if (!SingApplication.isTestMode) {
            savePictureWithPermission(picUrl);
        } else {
            saveImageAsync(picUrl);
        }
    }

    // 拉起浏览器打开链接
    @JavascriptInterface
    public void downloadProductClick(String launchUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(UrlUtils.decode(launchUrl, "UTF-8"));
        String scheme = uri.getScheme();
        // Only http and https links are handed on; any other scheme is dropped without a callback.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        intent.setData(uri);

        // resolveActivity checks that some app can open the link before the chooser starts.
        if (intent.resolveActivity(contextRef.get().getPackageManager()) != null) {
            contextRef.get().startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    // 进入审核页面
    @JavascriptInterface
    public void enterAuditPlatformPage(String abc) {
        if (contextRef == null || contextRef.get() == null || !(contextRef.get() instanceof Activity)) {
            return;
        }
        contextRef.get().startActivity(new Intent(contextRef.get(), AuditPlatformActivity.class));
    }

    // 跳转游戏webView
    @JavascriptInterface
    public void intentGameWebViewActivity() {
        if (contextRef == null || contextRef.get() == null || !(contextRef.get() instanceof Activity)) {
            return;
        }
        CommonUtils.startGameWebView(contextRef.get(),"http://game.example/FarmGame/start.html?origin=1", false, false, false);
    }

    // 打开支付弹窗
    @JavascriptInterface
    public void openPayDialog() {
        if (contextRef == null || contextRef.get() == null || !(contextRef.get() instanceof Activity)) {
            return;
        }
        CommonUtils.showPayDialog(((AppCompatActivity) contextRef.get()).getSupportFragmentManager(), new PayResultForwarder(this));
    }

    // 展示分享弹窗
    @JavascriptInterface
    public void openSharePageClick(String jsonStr) {
        // JavascriptInterface methods run on a WebView background thread, so the popup work is
        // moved to the main looper, where views may be touched.
        new Handler(Looper.getMainLooper()).post(() -> showSharePopup(jsonStr));
    }

    private void showSharePopup(String jsonStr) {
        // The popup is created only while a live Activity exists; after that the same instance is
        // reused.
        if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity && sharePopup == null) {
            sharePopup = new PopupDialog((Activity) contextRef.get());
        }
        if (sharePopup == null) {
            return;
        }
        // A request while the popup is showing closes it without reading the new JSON.
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
            return;
        }
        // Expects a JSON object with url, title, content and image_url keys.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        String url = jsonObject.getString("url");
        String title = jsonObject.getString("title");
        String content = jsonObject.getString("content");
        String imageUrl = jsonObject.getString("image_url");
        sharePopup.setShareContent(url, title, content, imageUrl);
        // If the anchor view was collected, the content is set but nothing is shown.
        if (viewRef.get() != null) {
            sharePopup.showAtLocation(viewRef.get(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void saveImageAsync(String picUrl) {
        Thread t = new Thread(new SavePictureTask(this, picUrl));
        t.start();
    }

    private void savePictureWithPermission(String picUrl) {
        String[] checkSdcardPermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Storage permissions need a runtime request only from Android 6 (M); older versions save
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(contextRef.get())
                    .runtime()
                    .permission(checkSdcardPermission)
                    .onDenied(nl -> {
                        // Denial reports "0" under the same callback name as a failed save.
                        JSCallAndroidBack callAndroidBack = new JSCallAndroidBack(1, "savePicCallback", "0");
                        EventBusHelper.getInstance().post(callAndroidBack);
                    })
                    .onGranted(ll -> {
                        saveImageAsync(picUrl);
                    })
                    .start();
            return;
        }
        saveImageAsync(picUrl);
    }
}
