/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordType); not the real library.
 * Written from the app's calls only.
 */
package com.zego.zegoavkit2.mediarecorder;

public enum ZegoMediaRecordType {
    AUDIO,
    BOTH
}
