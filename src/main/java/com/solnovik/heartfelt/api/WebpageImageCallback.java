package com.solnovik.heartfelt.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.util.Logger;
import lib.image.pipeline.subscriber.BitmapSubscriber;

public class WebpageImageCallback extends BitmapSubscriber {
    final WxShare owner;
    final Context context;
    final Bundle bundle;
    final int scene;

    WebpageImageCallback(WxShare owner, Context context, Bundle bundle, int scene) {
        this.owner = owner;
        this.context = context;
        this.bundle = bundle;
        this.scene = scene;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        owner.sendWebpage(context, bundle, scene, bitmap);
    }

    @Override
    public void onFailure(com.facebook.datasource.d_2 dataSource) {
        owner.sendWebpage(context, bundle, scene, null);
        Logger.log("shell", dataSource.toString());
    }
}
