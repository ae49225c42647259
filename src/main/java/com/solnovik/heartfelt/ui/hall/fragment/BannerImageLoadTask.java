/*
 * Downloads one banner with HttpURLConnection, decodes it with BitmapFactory and posts the bitmap
 * to the ImageView; any failure is logged and leaves the view as it was.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import com.eldanex.live.lib.net.http.ApiHost;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one banner image on the worker pool and shows it on the image view's thread.
 */
public class BannerImageLoadTask implements Runnable {
    final XQRoomsFragment.BannerImageLoader loader;
    final String url;
    final ImageView imageView;

    BannerImageLoadTask(XQRoomsFragment.BannerImageLoader loader, String url, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A null or empty URL returns before any connection is opened.
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.resolve(url)).openConnection();
            // 10 s each, so a stalled host throws instead of blocking the thread without limit.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            final Bitmap bitmap;
            try {
                InputStream in = connection.getInputStream();
                // Nested finally blocks close the stream, then disconnect, even when decoding
                // throws.
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            // decodeStream returns null for data it cannot decode; then nothing is posted.
            if (bitmap != null) {
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            }
        } catch (Exception e) {
            Logger.log("BannerImageLoadTask", "load banner failed: " + e);
        }
    }
}
