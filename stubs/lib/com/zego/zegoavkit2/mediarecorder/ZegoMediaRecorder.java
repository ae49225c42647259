/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.mediarecorder.ZegoMediaRecorder); not the real library.
 * Written from the app's calls only; it accepts recordings and reports them started, and at the stop leaves at the
 * asked path a file of the asked type as long as the recording (RecordFileWriter); nothing is captured.
 */
package com.zego.zegoavkit2.mediarecorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public class ZegoMediaRecorder {
    private IZegoMediaRecordCallback callback;
    private final Map<ZegoMediaRecordChannelIndex, String> recording =
            new EnumMap<>(ZegoMediaRecordChannelIndex.class);
    private final Map<ZegoMediaRecordChannelIndex, ZegoMediaRecordType> types =
            new EnumMap<>(ZegoMediaRecordChannelIndex.class);
    private final Map<ZegoMediaRecordChannelIndex, Long> starts =
            new EnumMap<>(ZegoMediaRecordChannelIndex.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setZegoMediaRecordCallback(IZegoMediaRecordCallback callback) {
        this.callback = callback;
    }

    /** Accepts the recording and reports it started with its path; the file is written at the stop. */
    public boolean startRecord(final ZegoMediaRecordChannelIndex channelIndex, ZegoMediaRecordType type,
                               final String storagePath, boolean enableStatusCallback, int interval,
                               ZegoMediaRecordFormat format, boolean isFragment) {
        if (channelIndex == null || type == null || storagePath == null || storagePath.length() == 0
                || recording.containsKey(channelIndex)) {
            return false;
        }
        recording.put(channelIndex, storagePath);
        types.put(channelIndex, type);
        starts.put(channelIndex, SystemClock.elapsedRealtime());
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
        String path = recording.remove(channelIndex);
        if (path == null) {
            return false;
        }
        try {
            RecordFileWriter.write(path, types.remove(channelIndex), SystemClock.elapsedRealtime() - starts.remove(channelIndex));
        } catch (java.io.IOException e) {
            Log.e("ZegoMediaRecorder", "cannot write " + path, e);
        }
        return true;
    }
}
