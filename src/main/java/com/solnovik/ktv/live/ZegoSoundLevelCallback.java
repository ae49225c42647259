/*
 * Forwards sound-level reports to the manager's callBack: the local capture level tagged with its
 * stream ID, and the array of per-stream levels as received.
 */
package com.solnovik.ktv.live;

import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;

public class ZegoSoundLevelCallback implements IZegoSoundLevelCallback {

    final ZegoRoomManager manager;

    ZegoSoundLevelCallback(ZegoRoomManager manager){
        this.manager = manager;
    }

    @Override
    public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
        if (manager.callBack != null){
            manager.callBack.onVolumeUpdate(zegoSoundLevelInfo.streamID,zegoSoundLevelInfo.soundLevel);
        }
    }

    @Override
    public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
        for (ZegoSoundLevelInfo info : zegoSoundLevelInfos) {

        }
        if (manager.callBack != null){
            // The whole array is passed on unchanged, and callBack receives it even when it is
            // empty.
            manager.callBack.onSoundLevelUpdate(zegoSoundLevelInfos);
        }
    }
}
