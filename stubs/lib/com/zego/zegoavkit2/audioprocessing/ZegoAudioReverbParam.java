/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbParam); not the real library.
 * Written from the app's calls only.
 */
package com.zego.zegoavkit2.audioprocessing;

public class ZegoAudioReverbParam {
}
