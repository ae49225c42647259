/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback); not the real library.
 * Written from the app's calls only.
 */
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info);
}
