/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2); not the real library.
 * Written from the app's calls only: it keeps room and stream state in memory and answers
 * the app's callbacks with success; no audio or video is captured, sent or played.
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoAudioFrame;

public interface IZegoAudioPrepCallback2 {
    ZegoAudioFrame onAudioPrep(ZegoAudioFrame inFrame);
}
