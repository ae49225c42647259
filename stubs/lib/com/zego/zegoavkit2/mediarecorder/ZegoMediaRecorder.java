/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.mediarecorder.ZegoMediaRecorder); not the real library.
 * Written from the app's calls only; it accepts recordings and reports them started, nothing is captured or written.
 */
package com.zego.zegoavkit2.mediarecorder;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;

public class ZegoMediaRecorder {
    private IZegoMediaRecordCallback callback;
    private final Map<ZegoMediaRecordChannelIndex, String> recording =
            new EnumMap<>(ZegoMediaRecordChannelIndex.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setZegoMediaRecordCallback(IZegoMediaRecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Accepts the recording and reports it started with its path. Nothing is captured here, so
     * no file is written at that path.
     */
    public boolean startRecord(final ZegoMediaRecordChannelIndex channelIndex, ZegoMediaRecordType type,
                               final String storagePath, boolean enableStatusCallback, int interval,
                               ZegoMediaRecordFormat format, boolean isFragment) {
        if (channelIndex == null || type == null || storagePath == null || storagePath.length() == 0
                || recording.containsKey(channelIndex)) {
            return false;
        }
        recording.put(channelIndex, storagePath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && storagePath.equals(recording.get(channelIndex))) {
                    callback.onMediaRecord(0, channelIndex, storagePath);
                }
            }
        });
        return true;
    }

    public boolean stopRecord(ZegoMediaRecordChannelIndex channelIndex) {
        return recording.remove(channelIndex) != null;
    }
}
