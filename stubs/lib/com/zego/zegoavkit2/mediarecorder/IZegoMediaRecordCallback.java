/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.mediarecorder.IZegoMediaRecordCallback); not the real library.
 * Written from the app's calls only.
 */
package com.zego.zegoavkit2.mediarecorder;

public interface IZegoMediaRecordCallback {
    void onMediaRecord(int errCode, ZegoMediaRecordChannelIndex channelIndex, String storagePath);

    void onRecordStatusUpdate(ZegoMediaRecordChannelIndex channelIndex, String storagePath, long duration, long fileSize);
}
