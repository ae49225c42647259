/*
 * Completes one upload from AudioUploadManager's queue. On a successful response it reads
 * content.data.opusId from the JSON body, copies the local recording into the recorder cache as
 * opusId.m4a and deletes the original. Whether the call fails or returns, it releases the queue's
 * ready flag and calls enqueue(null) so the next waiting song starts.
 */
package com.solnovik.ktv.room;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.ui.hall.UpdateListenerRegistry;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;

import java.io.File;
import java.io.IOException;

import app.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 作品上传的回调：成功后把本地音频复制到缓存目录并删除原文件，然后继续上传队列中的下一个作品.
 */
public class OpusUploadCallback implements Callback {

    final AudioUploadManager queue;
    final SongInfo songInfo;

    OpusUploadCallback(AudioUploadManager queue, SongInfo songInfo) {
        this.queue = queue;
        this.songInfo = songInfo;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.debug("works", "onFailure--> ");
        e.printStackTrace();
        // ready must be set before enqueue(null), because enqueue only starts a song while ready
        // is true; the reverse order would leave the queue stalled.
        AudioUploadManager.ready = true;
        queue.enqueue(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger.debug("works", "onResponse---isSuccessful---> " + response.isSuccessful());
        Logger.debug("works", "onResponse---message---> " + response.message());

        try {
            if (response.isSuccessful()) {
                // A body lacking content, data or opusId ends in an exception in these lines; the
                // finally block still runs before it leaves onResponse.
                JSONObject json = JSON.parseObject(response.body().string());
                JSONObject result = (JSONObject) json.get("content");
                JSONObject data = (JSONObject) result.get("data");
                long opusId = data.getLong("opusId");

                // The file is checked again before copying. The copy goes to an available path in
                // the recorder cache directory, and the original is deleted only after the copy
                // call.
                if (new File(songInfo.getFilePath()).exists()) {
                    FileUtils2.copyFile(songInfo.getFilePath(), PathUtils.getAvailableFilePath(AudioUploadManager.appContext,
                            PathConstants.recorderCacheDir, opusId + ".m4a"));
                    FileUtils2.deleteFile(songInfo.getFilePath());
                }

            }
        } finally {
            response.close();
            // Runs for non-2xx responses and unreadable answers too, so neither stalls the queue.
            // Listeners are notified with code 2.
            AudioUploadManager.ready = true;
            UpdateListenerRegistry.getInstance().notifyListeners(2, null);
            queue.enqueue(null);
        }

    }
}
