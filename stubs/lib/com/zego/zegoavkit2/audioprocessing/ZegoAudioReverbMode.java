/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode); not the real library.
 * Written from the app's calls only.
 */
package com.zego.zegoavkit2.audioprocessing;

public enum ZegoAudioReverbMode {
    SOFT_ROOM
}
