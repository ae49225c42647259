/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback); not the real library.
 * Written from the app's calls only.
 */
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerWithIndexCallback {
    void onPlayStart(int index);

    void onPlayError(int index, int errorCode);

    void onVideoBegin(int index);

    void onAudioBegin(int index);

    void onPlayEnd(int index);

    void onBufferBegin(int index);

    void onBufferEnd(int index);

    void onSeekComplete(int index, long position, int errorCode);

    void onSnapshot(Bitmap image, int index);

    void onLoadComplete(int index);

    void onProcessInterval(long position, int index);

    void onPlayPause(int index);

    void onPlayResume(int index);

    void onPlayStop(int index);
}
