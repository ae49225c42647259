/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom.ZegoLiveRoom); not the real library.
 * Written from the app's calls only. The real SDK is native; this one keeps the SDK, room and
 * stream state in memory, shares rooms between the instances of this process, and answers the
 * app's callbacks (init, login, publish, play) with success on the main looper. No audio or
 * video is captured, encoded, sent or rendered.
 */
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoMediaSideCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {

    /** Stream update kinds passed to IZegoRoomCallback.onStreamUpdated. */
    static final int STREAM_ADDED = 2001;
    static final int STREAM_DELETED = 2002;
    /** Leading media type of side info sent with sendMediaSideInfo. */
    static final int MEDIA_SIDE_TYPE = 1001;

    /** Supplies the app context and log settings to the SDK. */
    public interface SDKContextEx {
        Application getAppContext();

        String getLogPath();

        String getSoFullPath();

        String getSubLogFolder();

        long getLogFileSize();
    }

    // ---- process-wide settings (static in the SDK) ----
    private static SDKContextEx sdkContext;
    private static String userID;
    private static String userName;
    private static boolean testEnv;
    private static boolean verbose;
    private static final Map<String, String> config = new HashMap<>();
    private static int audioDeviceMode;
    private static boolean audioPrepEnabled;
    private static ZegoExtPrepSet audioPrepSet;

    /** Rooms of this process: room id -> instances logged in. */
    private static final Map<String, List<ZegoLiveRoom>> rooms = new HashMap<>();

    // ---- instance state ----
    private boolean initialized;
    private long appID;
    private String roomID;
    private String publishStreamID;
    private String publishTitle;
    private final Map<String, Object> playingViews = new LinkedHashMap<>();
    private final Map<String, Integer> viewModes = new HashMap<>();
    private Object previewView;
    private int previewViewMode;
    private boolean previewing;
    private ZegoAvConfig avConfig;
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private boolean frontCam = true;
    private boolean aecEnabled;
    private boolean noiseSuppressEnabled;
    private boolean loopbackEnabled;
    private int loopbackVolume = 100;
    private boolean auxEnabled;
    private int auxVolume = 100;
    private int captureVolume = 100;
    private int audioBitrate;
    private int audioChannelCount = 1;
    private int latencyMode;
    private boolean mediaSideStart;
    private boolean mediaSideOnlyAudio;

    private IZegoAudioPrepCallback2 audioPrepCallback;
    private IZegoDeviceEventCallback deviceEventCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoLivePlayerCallback2 playerCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoMediaSideCallback mediaSideCallback;
    private IZegoRoomCallback roomCallback;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- static settings ----

    public static boolean setSDKContext(SDKContextEx context) {
        sdkContext = context;
        return context != null;
    }

    public static boolean setUser(String id, String name) {
        if (id == null || id.length() == 0) {
            return false;
        }
        userID = id;
        userName = name;
        return true;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    public static void setVerbose(boolean enable) {
        verbose = enable;
    }

    /** Takes "key=value". */
    public static void setConfig(String keyValue) {
        if (keyValue == null) {
            return;
        }
        int eq = keyValue.indexOf('=');
        if (eq > 0) {
            config.put(keyValue.substring(0, eq), keyValue.substring(eq + 1));
        }
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    public static void enableAudioPrep2(boolean enable, ZegoExtPrepSet set) {
        audioPrepEnabled = enable;
        audioPrepSet = enable ? set : null;
    }

    // ---- SDK ----

    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        // Only a missing SDK context makes this fail. The appSign is ignored, so a wrong sign
        // still reports 0 in onInitSDK in this stub, whereas the real SDK uses it to authenticate
        // the app and reports an error code on failure.
        if (sdkContext == null) {
            return false;
        }
        this.appID = appID;
        initialized = true;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitSDK(initialized ? 0 : -1);
                }
            });
        }
        return true;
    }

    public boolean unInitSDK() {
        if (!initialized) {
            return false;
        }
        logoutRoom();
        stopPreview();
        initialized = false;
        return true;
    }

    // ---- room ----

    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || roomID == null || userID == null) {
            return false;
        }
        if (this.roomID != null) {
            logoutRoom();
        }
        this.roomID = roomID;
        List<ZegoLiveRoom> members = rooms.get(roomID);
        if (members == null) {
            members = new ArrayList<>();
            rooms.put(roomID, members);
        }
        final ZegoStreamInfo[] existing = streamsOf(members, null);
        members.add(this);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The list holds only the streams that other instances in this process are
                    // publishing, each with an empty extraInfo. The real SDK gets the room's
                    // streams from its server, across devices, and can report a login error.
                    callback.onLoginCompletion(0, existing);
                }
            });
        }
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        for (String streamID : new ArrayList<>(playingViews.keySet())) {
            stopPlayingStream(streamID);
        }
        List<ZegoLiveRoom> members = rooms.get(roomID);
        if (members != null) {
            members.remove(this);
            if (members.isEmpty()) {
                rooms.remove(roomID);
            }
        }
        roomID = null;
        return true;
    }

    private static ZegoStreamInfo[] streamsOf(List<ZegoLiveRoom> members, ZegoLiveRoom except) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        for (ZegoLiveRoom m : members) {
            if (m != except && m.publishStreamID != null) {
                list.add(m.streamInfo());
            }
        }
        return list.toArray(new ZegoStreamInfo[0]);
    }

    private ZegoStreamInfo streamInfo() {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userID;
        info.userName = userName;
        info.streamID = publishStreamID;
        info.extraInfo = "";
        return info;
    }

    /** Tells the other instances in this room that a stream was added or deleted. */
    private void notifyStream(final int type, final ZegoStreamInfo info) {
        List<ZegoLiveRoom> members = rooms.get(roomID);
        if (members == null) {
            return;
        }
        final String room = roomID;
        for (final ZegoLiveRoom m : new ArrayList<>(members)) {
            if (m == this) {
                continue;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (m.roomCallback != null && room.equals(m.roomID)) {
                        m.roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
                    }
                }
            });
        }
    }

    // ---- publishing ----

    public boolean startPublishing(final String streamID, String title, int flag) {
        if (!initialized || roomID == null || streamID == null || streamID.length() == 0
                || publishStreamID != null) {
            return false;
        }
        publishStreamID = streamID;
        publishTitle = title;
        notifyStream(STREAM_ADDED, streamInfo());
        post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePublisherCallback cb = publisherCallback;
                if (cb == null || !streamID.equals(publishStreamID)) {
                    return;
                }
                HashMap<String, Object> info = new HashMap<>();
                info.put("streamID", streamID);
                cb.onPublishStateUpdate(0, streamID, info);
                if (micEnabled) {
                    cb.onCaptureAudioFirstFrame();
                }
                if (cameraEnabled && previewing) {
                    cb.onCaptureVideoFirstFrame();
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        if (publishStreamID == null) {
            return false;
        }
        ZegoStreamInfo info = streamInfo();
        publishStreamID = null;
        publishTitle = null;
        notifyStream(STREAM_DELETED, info);
        return true;
    }

    public boolean sendMediaSideInfo(ByteBuffer data, int dataLen, boolean packet) {
        if (publishStreamID == null || !mediaSideStart || data == null || dataLen < 0) {
            return false;
        }
        // Receivers get the media type as a leading big-endian int, then the payload.
        byte[] payload = new byte[dataLen];
        for (int i = 0; i < dataLen; i++) {
            payload[i] = data.get(data.position() + i);
        }
        final String streamID = publishStreamID;
        List<ZegoLiveRoom> members = rooms.get(roomID);
        if (members == null) {
            return true;
        }
        for (final ZegoLiveRoom m : new ArrayList<>(members)) {
            if (m == this || !m.playingViews.containsKey(streamID)) {
                continue;
            }
            final ByteBuffer out = ByteBuffer.allocateDirect(dataLen + 4);
            out.putInt(MEDIA_SIDE_TYPE);
            out.put(payload);
            out.flip();
            post(new Runnable() {
                @Override
                public void run() {
                    if (m.mediaSideCallback != null && m.playingViews.containsKey(streamID)) {
                        // Side info reaches only instances in this process that play this stream,
                        // and each gets its own direct buffer. The packet argument and
                        // mediaSideOnlyAudio are ignored here, although the real SDK acts on both.
                        m.mediaSideCallback.onRecvMediaSideInfo(streamID, out, out.limit());
                    }
                }
            });
        }
        return true;
    }

    public void setMediaSideFlags(boolean start, boolean onlyAudioPublish) {
        mediaSideStart = start;
        mediaSideOnlyAudio = onlyAudioPublish;
    }

    // ---- playing ----

    public boolean startPlayingStream(final String streamID, Object view) {
        if (!initialized || roomID == null || streamID == null || streamID.length() == 0) {
            return false;
        }
        playingViews.put(streamID, view);
        post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePlayerCallback2 cb = playerCallback;
                if (cb == null || !playingViews.containsKey(streamID)) {
                    return;
                }
                // In this stub a stream ID that nobody publishes still reports state 0. Only the
                // state and the first audio frame are reported: onPlayQualityUpdate,
                // onVideoSizeChangedTo and the video first-frame callbacks are never called, while
                // the real SDK sends them as it decodes and renders the stream.
                cb.onPlayStateUpdate(0, streamID);
                cb.onRecvRemoteAudioFirstFrame(streamID);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        if (streamID == null || !playingViews.containsKey(streamID)) {
            return false;
        }
        playingViews.remove(streamID);
        viewModes.remove(streamID);
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        if (streamID == null || !playingViews.containsKey(streamID)) {
            return false;
        }
        viewModes.put(streamID, mode);
        return true;
    }

    // ---- capture / preview ----

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        previewViewMode = mode;
        return true;
    }

    public boolean startPreview() {
        if (!initialized || previewView == null) {
            return false;
        }
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        boolean was = previewing;
        previewing = false;
        return was;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        if (config == null) {
            return false;
        }
        avConfig = config;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public boolean enableAEC(boolean enable) {
        aecEnabled = enable;
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        noiseSuppressEnabled = enable;
        return true;
    }

    public void enableLoopback(boolean enable) {
        loopbackEnabled = enable;
    }

    public void setLoopbackVolume(int volume) {
        loopbackVolume = Math.max(0, Math.min(100, volume));
    }

    public boolean enableAux(boolean enable) {
        auxEnabled = enable;
        return true;
    }

    public void setAuxVolume(int volume) {
        auxVolume = Math.max(0, Math.min(100, volume));
    }

    public void setCaptureVolume(int volume) {
        captureVolume = Math.max(0, Math.min(200, volume));
    }

    public boolean setAudioBitrate(int bitrate) {
        if (bitrate <= 0) {
            return false;
        }
        audioBitrate = bitrate;
        return true;
    }

    public void setAudioChannelCount(int count) {
        audioChannelCount = count;
    }

    public void setLatencyMode(int mode) {
        latencyMode = mode;
    }

    // ---- callbacks ----

    public void setZegoAudioPrepCallback2(IZegoAudioPrepCallback2 callback) {
        audioPrepCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceEventCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback2 callback) {
        playerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoMediaSideCallback(IZegoMediaSideCallback callback) {
        mediaSideCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }
}
