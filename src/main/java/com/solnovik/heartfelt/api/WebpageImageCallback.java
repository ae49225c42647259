/*
 * Receives the Fresco result for a webpage share image and passes it to WxShare.sendWebpage with
 * the context, bundle and scene captured at fetch time. A failed fetch sends null, so the
 * thumbnail comes from the bundle's image_id resource, and the data source is logged under the tag
 * shell.
 */
package com.solnovik.heartfelt.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.util.Logger;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public class WebpageImageCallback extends BaseBitmapDataSubscriber {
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
    protected void onNewResultImpl(Bitmap bitmap) {
        owner.sendWebpage(context, bundle, scene, bitmap);
    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        owner.sendWebpage(context, bundle, scene, null);
        Logger.log("shell", dataSource.toString());
    }
}
