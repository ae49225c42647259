/*
 * Maps an upload outcome the same way as LoggingUploadCallback, but without logging. onSuccess
 * gets the body text of a 200 response that has a body. A failure reports -1 through onProgress,
 * and any other status or a 200 without a body reports the status code.
 */
package com.solnovik.heartfelt.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public  final  class UploadCallback  implements Callback {
    final UploadUtils.OnUploadImgCallback callback;
    UploadCallback(UploadUtils.OnUploadImgCallback callback_) {
        callback =callback_;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onProgress(-1);
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        if(response.code() == 200 ){
            if(response.body() != null) {
                callback.onSuccess(response.body().string());
            }else{
                callback.onProgress(response.code());
            }
        } else {
            if (response.body() != null) {
                // Closes the unread body so the connection is released; in the success path,
                // string() closes it itself.
                response.body().close();
            }
            callback.onProgress(response.code());
        }
    }
}
