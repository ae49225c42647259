/*
 * Logs each upload outcome and turns it into OnUploadImgCallback calls. A 200 response with a body
 * passes the body text to onSuccess. A network failure reports -1 through onProgress, and any
 * other status, or a 200 without a body, reports the HTTP code there.
 */
package com.solnovik.heartfelt.utils;

import app.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LoggingUploadCallback implements Callback {
    final UploadUtils.OnUploadImgCallback callback;
    LoggingUploadCallback(UploadUtils.OnUploadImgCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        Logger.log("UploadUserUtils","onFailure ");
        e.printStackTrace();
        callback.onProgress(-1);
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        Logger.log("UploadUserUtils","onResponse "+response.code());
        if (response.code() == 200) {
            if (response.body() != null) {
                callback.onSuccess(response.body().string());
            } else {
                callback.onProgress(response.code());
            }
        } else {
            if (response.body() != null) {
                // Closes the unread body so its connection is released; in the success path,
                // string() closes the body itself.
                response.body().close();
            }
            callback.onProgress(response.code());
        }
    }
}
