/*
 * Singleton wrapper around ZegoMediaRecorder that records the main channel to a timestamp-named
 * MP4 in the temp folder. start creates a fresh recorder with RecordCallback attached. The
 * callback fills storagePath, which stop and saveToSong use to discard or keep the file.
 * saveToSong moves the recording into the audio folder and queues it for upload.
 */
package com.solnovik.ktv.live;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.ktv.room.AudioUploadManager;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordChannelIndex;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordFormat;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordType;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecorder;

import java.io.File;

public class RecordManager {
    private static RecordManager instance = new RecordManager();
    private ZegoMediaRecorder recorder = null;
    private ZegoMediaRecordFormat format = ZegoMediaRecordFormat.MP4;
    Context context;
    private ZegoMediaRecordType type = ZegoMediaRecordType.AUDIO;
    private String outputPath = "";
    String fileName;
    String storagePath = "";

    public String getStoragePath() {
        return storagePath;
    }

    /**
     * Requires recorder to be set; start calls this right after creating one.
     */
    public void attachCallback() {
        recorder.setZegoMediaRecordCallback(new RecordCallback(this));
    }

    public static RecordManager getInstance() {
        return instance;
    }

    public void start(Context context, ZegoMediaRecordType type) {
        this.context = context;
        this.type = type;
        recorder = new ZegoMediaRecorder();
        attachCallback();
        // The millisecond stem is kept so saveToSong reuses it: a stem N gives N.mp4 now and N.m4a
        // later.
        fileName = System.currentTimeMillis() + "";
        outputPath = PathUtils.getAvailableFilePath(context,
                PathConstants.tempDir, fileName + ".mp4");
        recorder.startRecord(ZegoMediaRecordChannelIndex.MAIN, type, outputPath, true, 3000, format, false);


    }

    public void stop(boolean delete) {
        if (recorder != null) {
            boolean result = recorder.stopRecord(ZegoMediaRecordChannelIndex.MAIN);
            if (!result) {
                Toast.makeText(context, "停止录制失败", Toast.LENGTH_LONG).show();
            }
            // When delete is false, the recorded file is removed; when true, it is kept for
            // saveToSong.
            if (!delete) {
                if (!TextUtils.isEmpty(storagePath) && new File(storagePath).exists()) {
                    FileUtils2.deleteFile(storagePath);
                }
            }
            // Detaching before dropping the recorder stops late callbacks from overwriting
            // storagePath. storagePath itself is not cleared.
            recorder.setZegoMediaRecordCallback(null);
            recorder = null;
        }
    }

    public void saveToSong(SongInfo song) {
        // Does nothing if no recording path was reported or the file is gone. context must already
        // have been set by start.
        if (!TextUtils.isEmpty(storagePath) && new File(storagePath).exists()) {
            String name = PathUtils.getAvailableFilePath(context,
                    PathConstants.audioDir, fileName + ".m4a");
            FileUtils2.copyFile(storagePath, name);
            FileUtils2.deleteFile(storagePath);
            song.setFilePath(name);
            AudioUploadManager.getInstance().enqueue(song);
        }
    }

}
