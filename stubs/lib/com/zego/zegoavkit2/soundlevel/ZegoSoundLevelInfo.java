/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo); not the real library.
 * Written from the app's calls only.
 */
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
