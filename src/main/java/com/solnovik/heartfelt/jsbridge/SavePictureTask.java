/*
 * Runs on a new thread started by WebJsInterface. It passes the URL and the interface's context to
 * ImageUtils2.saveNetworkImage, then posts JSCallAndroidBack type 1 named "savePicCallback" with
 * "1" on success or "0" otherwise.
 */
package com.solnovik.heartfelt.jsbridge;

import com.solnovik.heartfelt.bean.JSCallAndroidBack;
import com.solnovik.heartfelt.utils.ImageUtils2;

import app.event.EventBusHelper;

class SavePictureTask implements Runnable {

    final WebJsInterface ownner;

    final String picUrl;

    SavePictureTask(WebJsInterface own, String picUrl) {
        this.ownner = own;
        this.picUrl = picUrl;
    }

    @Override
    public void run() {
        boolean result = ImageUtils2.saveNetworkImage(ownner.contextRef.get(), picUrl);
        JSCallAndroidBack callAndroidBack = new JSCallAndroidBack(1, "savePicCallback", result ? "1" : "0");
        EventBusHelper.getInstance().post(callAndroidBack);
    }
}
