/*
 * Turns the result of an OkHttp upload call into messages on the activity's work handler. The
 * handler gets 100 after a successful response and 101 after an unsuccessful response or a
 * failure. Posting to the handler moves the handling off the OkHttp callback thread.
 */
package com.solnovik.ktv.activity;

import app.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UploadCallback implements Callback {

  final VideoRecorderActivity activity;

  UploadCallback(VideoRecorderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    Logger.log("works", "onFailure--> ");
    e.printStackTrace();
    // a cancelled call reports "closed" and is not treated as a failure
    if(!e.toString().contains("closed")){
      activity.mWorkHandler.sendEmptyMessage(101);
    }
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    Logger.log("works", "onResponse---message---> " + response.message());
    // Closing the response first still leaves the status code readable for isSuccessful; the body
    // is not read.
    response.close();
    if (response.isSuccessful()) {
      activity.isUploading = true;
      activity.mWorkHandler.sendEmptyMessage(100);
    } else {
      activity.mWorkHandler.sendEmptyMessage(101);
    }
  }
}
