/*
 * Receives the upload response for a recording and posts all UI work to the activity's work
 * handler. On success, it reads the new opus id from the JSON, copies the recorded file into the
 * cache under that id and queues the share step.
 */
package com.solnovik.heartfelt.ui.sing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldanex.sing.lib.RecordStore;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;

import app.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SaveUploadCallback implements Callback {

    final RecordingCompletedActivity activity;

    SaveUploadCallback(RecordingCompletedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Logger.debug("xie", "error------> " + e.getMessage());
        // Only transport failures reach SaveFailedNotifier and its toast.
        activity.mWorkHandler.post(new SaveFailedNotifier(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger.debug("xie", "onResponse------> " + response.isSuccessful());
        Logger.debug("xie", "onResponse------> " + response.message());
        // This is posted before the status is checked, so the loading view hides for every
        // response.
        activity.mWorkHandler.post(new SaveDoneNotifier(this));
        if (response.isSuccessful()) {
            String json = response.body().string();
            JSONObject jsonObject = JSON.parseObject(json);
            // The body must be JSON with content.data.opusId; a missing object here throws before
            // anything is copied.
            JSONObject contentObject = (JSONObject)jsonObject.get("content");
            JSONObject dataObject = (JSONObject)contentObject.get("data");
            long opusId = dataObject.getLong("opusId");

            // The copy is skipped when the output file is absent, but the song's file path is
            // still set to the cache location.
            if(RecordStore.outputFile != null && RecordStore.outputFile.exists()) {
                FileUtils2.copyFile(RecordStore.outputFile.getPath(), PathUtils.getAvailableFilePath(activity, PathConstants.recorderCacheDir, opusId + ".m4a"));
            }
            activity.songInfo.setFilePath(PathUtils.getAvailableFilePath(activity, PathConstants.recorderCacheDir, opusId + ".m4a"));
            activity.mWorkHandler.post(new SaveShareRunnable(this,opusId));
        } else {
            // A non-success status only closes the body; mixTask and uploadCall stay set, and no
            // failure toast is shown.
            response.close();
        }
    }
}
