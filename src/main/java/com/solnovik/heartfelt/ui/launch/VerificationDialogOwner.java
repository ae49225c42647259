/*
 * Turns the image string from onEventVerifyImage into a Bitmap off the main thread, then posts the
 * outcome to the main looper. Success posts a VerificationCodeUpdater; a null result posts
 * dialog.onVerifyCodeFailed. loadBitmap either decodes an inline data: URI or downloads from the
 * address ApiHost resolves.
 */
package com.solnovik.heartfelt.ui.launch;

import com.eldanex.live.lib.net.http.ApiHost;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the verification image on a worker thread (an http(s) address, or a data: URI carrying
 * base64), then shows it on the main thread through VerificationCodeUpdater.
 */
public class VerificationDialogOwner implements Runnable {
    /**
     * Package-visible; VerificationCodeUpdater is given this object rather than the dialog itself.
     */
    final PhoneRegisterVerificationDialog dialog;
    final String imageUrl;

    VerificationDialogOwner(PhoneRegisterVerificationDialog dialog, String imageUrl) {
        this.dialog = dialog;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        final Bitmap bitmap = loadBitmap(imageUrl);
        // A main-looper Handler is used because the dialog's views may only be touched on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // A null bitmap covers both a thrown error and undecodable bytes. Either way the dialog is
        // made retryable.
        if (bitmap != null) {
            handler.post(new VerificationCodeUpdater(this, bitmap));
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.onVerifyCodeFailed();
                }
            });
        }
    }

    private static Bitmap loadBitmap(String url) {
        try {
            // For "data:image/png;base64,AAAA", only the part after the first comma, "AAAA", is
            // decoded. With no comma, indexOf gives -1, so the whole string is decoded.
            if (url.startsWith("data:")) {
                byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            // Ten-second connect and read limits keep the worker thread from hanging. The nested
            // finally blocks close the stream and release the connection even when decoding
            // throws.
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.resolve(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including a malformed URL or bad base64, is logged and turned into
            // null.
            Logger.log("VerificationDialogOwner", "load verify image failed: " + e);
            return null;
        }
    }
}
