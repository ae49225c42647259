/*
 * Makes a copy of each captured audio frame with the same metadata and a duplicated view of its
 * buffer. It passes that buffer to the manager's callBack as side info only while the manager is
 * marked started, then returns the copy to the SDK.
 */
package com.solnovik.ktv.live;

import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;

public class ZegoAudioPrepCallback implements IZegoAudioPrepCallback2 {

    final ZegoRoomManager manager;

    ZegoAudioPrepCallback(ZegoRoomManager manager){
        this.manager = manager;
    }

    @Override
    public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
        ZegoAudioFrame zegoAudioFrame1 = new ZegoAudioFrame();
        zegoAudioFrame1.frameType = zegoAudioFrame.frameType;
        zegoAudioFrame1.samples = zegoAudioFrame.samples;
        zegoAudioFrame1.bytesPerSample = zegoAudioFrame.bytesPerSample;
        zegoAudioFrame1.channels = zegoAudioFrame.channels;
        zegoAudioFrame1.sampleRate = zegoAudioFrame.sampleRate;
        zegoAudioFrame1.timeStamp = zegoAudioFrame.timeStamp;
        zegoAudioFrame1.configLen = zegoAudioFrame.configLen;
        zegoAudioFrame1.bufLen = zegoAudioFrame.bufLen;
        // duplicate() gives the copy its own position and limit over the same bytes, so the
        // original frame's buffer position is left untouched. The copy's buffer is the same object
        // handed to onSideInfo and returned.
        zegoAudioFrame1.buffer = zegoAudioFrame.buffer.duplicate();
        if(manager.callBack != null){
            if(manager.started){
                manager.callBack.onSideInfo( zegoAudioFrame1.buffer,zegoAudioFrame1.bufLen);
            }
        }
        return zegoAudioFrame1;
    }
}
