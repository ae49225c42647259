/*
 * Receives recorder results for RecordManager. A successful start stores the path the SDK reports
 * in the manager, and a failure shows a toast with the error code.
 */
package com.solnovik.ktv.live;

import android.widget.Toast;

import app.util.Logger;

import com.zego.zegoavkit2.mediarecorder.IZegoMediaRecordCallback;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordChannelIndex;

public class RecordCallback implements IZegoMediaRecordCallback {

    final RecordManager owner;

    RecordCallback(RecordManager manager) {
        owner = manager;
    }


    @Override
    public void onMediaRecord(int errorCode, ZegoMediaRecordChannelIndex index, String storagePath) {
        Logger.log("zego", "---onMediaRecord------:" + errorCode+"storagePath:"+storagePath);
        if (0 == errorCode) {
            // stop and saveToSong read this field, so without a successful callback they leave the
            // file alone.
            owner.storagePath = storagePath;
        } else {
            Toast.makeText(owner.context, "启动录制失败，err: " + errorCode, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRecordStatusUpdate(ZegoMediaRecordChannelIndex index, String storagePath, long duration, long recordLength) {
        Logger.log("zego", "---onRecordStatusUpdate---duration---:" + recordLength);
    }
}
