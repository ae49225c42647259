/*
 * Runs a single shared live-room session on the Zego SDK for karaoke and video seat rooms. The
 * call order is init, then initLiveRoom and initSDK, then enterRoom, which logs in; loadSong fills
 * two media players; resumePlayback, beginPublish or setMicState start publishing; reset, release
 * and unInitSdk tear it down. The roomType value picks the path: 1 is audio-only karaoke with
 * stereo, audio prep, sound levels and media side info, while 2 and 3 use the camera, a video
 * filter and a per-seat preview. Listener objects are built with this instance and share its flags
 * loaded, started, publishing and playPosition, and they report to callBack and xqCallBack.
 */
package com.solnovik.ktv.live;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;

import app.util.Logger;
import app.video.FilterListener;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.audio.VivoKaraokeHelper;
import com.solnovik.ktv.room.RoomUserManager;
import com.solnovik.ktv.zego.videoFilter.VideoFilterFactoryDemo;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbParam;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordType;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class ZegoRoomManager {
    /**
     * Created eagerly, so every caller of getInstance works on the same fields; each new room must
     * go through init again to replace them.
     */
    private static ZegoRoomManager instance = new ZegoRoomManager();

    Context context;
    VideoViewGroup viewProvider;

    /**
     * 1 selects the audio karaoke setup and 2 or 3 the video setup. Any other value takes the
     * video branch in enterRoom but skips the filter and preview work elsewhere. release sets it
     * back to 0.
     */
    int roomType;
    ZegoLiveRoom liveRoom;

    VivoKaraokeHelper audioHelper;

    public ZegoAudioReverbParam reverbParam = new ZegoAudioReverbParam();

    String roomId;

    private String uid;

    /**
     * Both players load the same song URL in loadSong. switchPlayerMute decides which one is heard
     * locally.
     */
    ZegoMediaPlayer musicPlayer;

    ZegoMediaPlayer secondPlayer;

    private RecorderTask recorder = null;

    ZegoCallBack callBack;

    XQZegoCallBack xqCallBack;

    FilterListener filterListener;

    /**
     * Cleared by loadSong and reset. resumePlayback refuses to start while it is false.
     */
    boolean loaded;

    long playPosition;

    long lastTime;

    /**
     * Set by resumePlayback once a loaded song starts and cleared by reset.
     */
    boolean started;

    long startTime;

    /**
     * True only after startPublishing has returned true. It decides whether resumePlayback resumes
     * the players or starts a new publish, and it gates the aux switches and beginPublish.
     */
    boolean publishing;

    long songDuration;

    /**
     * A single listener serves both players; with the indexed callback type, events carry the
     * player index, so one object can tell the two apart.
     */
    private IZegoMediaPlayerWithIndexCallback playerCallback = new MediaPlayerListener(this);

    public static ZegoRoomManager getInstance() {
        return instance;
    }

    //创建两个媒体播放器
    private void initPlayers() {
        musicPlayer = new ZegoMediaPlayer();
        // The two players get different init arguments, (1, 0) and (0, 1). Only this one gets a 40
        // ms process interval for its progress events.
        musicPlayer.init(1, 0);
        musicPlayer.setEventWithIndexCallback(playerCallback);
        musicPlayer.setVolume(100);
        musicPlayer.setProcessInterval(40L);

        secondPlayer = new ZegoMediaPlayer();
        secondPlayer.init(0, 1);
        secondPlayer.setEventWithIndexCallback(playerCallback);
        // Muted locally by default, so only musicPlayer is heard until switchPlayerMute changes
        // it.
        secondPlayer.muteLocal(true);
        secondPlayer.setVolume(100);
    }

    /**
     * Needs liveRoom from initLiveRoom, or it does nothing. The live callbacks and the user are
     * set, then the audio and camera options, then the room callbacks. Only after that does login
     * run, so every callback is in place before the login result arrives.
     */
    final void enterRoom() {
        if (liveRoom == null) {
            return;
        }

        Logger.info("zego","int roomType:" + roomType);

        Logger.info("zego", "String uid:" + uid);
        Logger.info("zego", " String roomid:" + roomId);

        setLiveCallbacks();
        // 设置自己的 userID 和 userName
        ZegoLiveRoom.setUser(uid, uid);
        // Karaoke rooms use two channels, a 500 ms sound level cycle and no camera. Other rooms
        // use one channel and the camera, turn loopback and the helper's ear return off, and set
        // capture volume to full.
        if (roomType == 1) {
            setAudioChannels(2);
            ZegoSoundLevelMonitor.getInstance().setCycle(500);
            liveRoom.enableCamera(false);
            liveRoom.setMediaSideFlags(true, true);
        } else {
            setAudioChannels(1);
            liveRoom.enableCamera(true);
            liveRoom.setMediaSideFlags(true, false);
            liveRoom.enableLoopback(false);
            if (audioHelper != null) {
                audioHelper.closeEarReturn();
            }
            liveRoom.setCaptureVolume(100);
        }
        setCallbacks();
        loginRoom(roomId);
    }

    /**
     * Creates the task lazily and starts it only if it is not already running. reset stops it and
     * drops it, so the next call builds a fresh one.
     */
    final void startRecorder() {
        if (recorder == null) {
            recorder = new RecorderTask();
        }
        if (!recorder.isRunning()) {
            recorder.start();
        }
    }

    /**
     * Asks for unencoded 48000 Hz two-channel audio for the prep callback, which receives this
     * instance. Only karaoke rooms call it.
     */
    private void setupAudioPrep() {
        if (liveRoom == null) {
            return;
        }
        liveRoom.setZegoAudioPrepCallback2(new ZegoAudioPrepCallback(this));
        ZegoExtPrepSet set = new ZegoExtPrepSet();
        set.encode = false;
        set.sampleRate = 48000;
        set.channel = 2;
        set.samples = 0;
        ZegoLiveRoom.enableAudioPrep2(true, set);
    }

    /**
     * Every room gets device and room callbacks. Only karaoke rooms also get media side info and
     * sound level callbacks.
     */
    private void setCallbacks() {
        liveRoom.setZegoDeviceEventCallback(new ZegoDeviceEventCallback(this));
        liveRoom.setZegoRoomCallback(new ZegoRoomCallback(this));
        if (roomType == 1) {
            liveRoom.setZegoMediaSideCallback(new ZegoMediaSideCallback(this));
            ZegoSoundLevelMonitor.getInstance().setCallback(new ZegoSoundLevelCallback(this));
        }
    }

    private void setLiveCallbacks() {
        if (liveRoom == null) {
            return;
        }
        liveRoom.setZegoLiveEventCallback(new LiveEventListener(this));
        liveRoom.setZegoLivePlayerCallback(new PlayerStateListener(this));
    }

    public void setZegoCallBack(ZegoCallBack callBack) {
        this.callBack = callBack;
    }

    public void setmXQZegoCallBack(XQZegoCallBack callBack) {
        this.xqCallBack = callBack;
    }

    /**
     * Returns 0 while no player exists, for example after reset.
     */
    final long getDuration() {
        return musicPlayer != null ? musicPlayer.getDuration() : 0;
    }

    /**
     * Runs only when the helper reports support. It opens mic and speaker setup and sets feedback
     * to 0.6, but leaves ear return closed until setEarReturn turns it on.
     */
    private void setupKaraokeEffects() {
        if (audioHelper == null) {
            return;
        }
        if (audioHelper.isSupported()) {
            audioHelper.open();
            audioHelper.configureMic();
            audioHelper.configureSpeaker();
            audioHelper.setFeedbackVolume(0.6f);
            audioHelper.closeEarReturn();
        }
    }

    /**
     * Without a loaded song it shows a toast and reports onLoadFailed. Otherwise the mic follows
     * earReturn. If a stream is already up, both players resume; if not, startPublish(-1)
     * publishes an audio stream named by uid alone.
     */
    public void resumePlayback(boolean earReturn) {
        if (!loaded) {
            ToastUtils.showLongToast(context, "\u6b4c\u66f2\u52a0\u8f7d\u5931\u8d25");
            if (callBack != null) {
                callBack.onLoadFailed();
            }
            return;
        }
        started = true;

        if (liveRoom != null) {
            if (earReturn) {
                liveRoom.enableMic(true);
            } else {
                liveRoom.enableMic(false);
            }
        }

        if (publishing) {
            if (musicPlayer != null) {
                musicPlayer.resume();
            }
            if (secondPlayer != null) {
                secondPlayer.resume();
            }
        } else {
            startPublish(-1);
        }
    }

    /**
     * The helper is set up before the SDK object exists. The karaoke config flag, the audio device
     * mode and audio prep are all set before initSDK, and the init result arrives at
     * ZegoInitCallback.
     */
    public void initLiveRoom() {
        if (roomType == 1) {
            audioHelper = VivoKaraokeHelper.getInstance(context);
            setupKaraokeEffects();
        }
        liveRoom = new ZegoLiveRoom();
        if (roomType == 1) {
            // The flag is false on devices that pass OSUtil.isVivo() and true on all others; only
            // karaoke rooms set it.
            if (OSUtil.isVivo()) {
                ZegoLiveRoom.setConfig("adapt_to_system_karaoke=false");
            } else {
                ZegoLiveRoom.setConfig("adapt_to_system_karaoke=true");
            }
        }
        ZegoLiveRoom.setAudioDeviceMode(2);
        if (roomType == 1) {
            setupAudioPrep();
        } else {
            ZegoLiveRoom.enableAudioPrep2(false, null);
        }

        liveRoom.initSDK(ZegoAppConfig.APP_ID,
                ZegoAppConfig.APP_SIGN, new ZegoInitCallback(this));
    }

    /**
     * RecordManager is always stopped with the flag. The preview is stopped and its view cleared
     * only when front is true.
     */
    public void switchPreview(boolean front) {
        RecordManager.getInstance().stop(front);
        if (liveRoom != null && front) {
            liveRoom.stopPreview();
            liveRoom.setPreviewView(null);
        }
    }

    public void setCaptureState(boolean front) {
        RecordManager.getInstance().stop(front);
    }

    public void stopPreview() {
        if (liveRoom != null) {
            liveRoom.stopPreview();
            liveRoom.setPreviewView(null);
        }
    }

    /**
     * The flag is cleared before any SDK call, so it reads false even when liveRoom is null. Video
     * rooms also stop and detach the preview.
     */
    public void stopPublish() {
        publishing = false;
        if (liveRoom != null) {
            liveRoom.stopPublishing();
            if (roomType == 2 || roomType == 3) {
                liveRoom.stopPreview();
                liveRoom.setPreviewView(null);
            }
        }
    }

    /**
     * Video rooms remove the filter factory installed by init. liveRoom is then nulled, so later
     * calls that guard on it do nothing until initLiveRoom runs again.
     */
    public void unInitSdk() {
        if (liveRoom != null) {
            if (roomType == 2 || roomType == 3) {
                ZegoExternalVideoFilter.setVideoFilterFactory(null, 0);
            }
            boolean success = liveRoom.unInitSDK();
            liveRoom = null;
            Logger.info("zego", "-release--unInitSDK--" + success);
        }
    }

    /**
     * reset(false, false) stops players and recorder and stops publishing. Callbacks are detached
     * before logout so no events reach them afterwards. callBack and xqCallBack are cleared only
     * when liveRoom exists. liveRoom itself is kept; unInitSdk frees it.
     */
    public void release() {
        Logger.info("zego", "release");
        reset(false, false);
        if (liveRoom != null) {
            liveRoom.setZegoRoomCallback(null);
            liveRoom.setZegoMediaSideCallback(null);
            liveRoom.setZegoLivePlayerCallback(null);
            liveRoom.setZegoLivePublisherCallback(null);
            liveRoom.logoutRoom();
            callBack = null;
            xqCallBack = null;
        }

        if (roomType == 1) {
            ZegoSoundLevelMonitor.getInstance().stop();
        }

        roomType = 0;
        roomId = null;
        uid = null;
        if (viewProvider != null) {
            viewProvider = null;
        }
    }

    private void loginRoom(String roomId) {
        // The login result arrives at ZegoLoginCallback, which gets this instance.
        liveRoom.loginRoom(roomId, 2, new ZegoLoginCallback(this));
    }

    /**
     * Must come before every other call, since it stores the room fields and context. Video rooms
     * get a memory-type filter factory with filterListener, and other rooms clear it; initLiveRoom
     * then builds the SDK object.
     */
    public void init(Application application, int roomType, String uid, String roomId,
                     VideoViewGroup viewProvider, FilterListener filterListener) {
        this.context = application;
        this.roomType = roomType;
        this.uid = uid;
        this.roomId = roomId;
        this.viewProvider = viewProvider;
        this.filterListener = filterListener;

        ZegoLiveRoom.setSDKContext(new ZegoSdkContext(this, application));

        ZegoLiveRoom.setTestEnv(false);

        ZegoLiveRoom.setVerbose(false);

        if (roomType == 2 || roomType == 3) {
            ZegoExternalVideoFilter.setVideoFilterFactory(
                    new VideoFilterFactoryDemo(
                            VideoFilterFactoryDemo.FilterType.FilterType_Mem, filterListener), 0);
        } else {
            ZegoExternalVideoFilter.setVideoFilterFactory(null, 0);
        }
        initLiveRoom();
    }

    /**
     * Maps the slider piecewise: 0 to 70 covers 0 to 60 and 70 to 100 covers 60 to 100. For
     * example, 35 gives about 30, and 100 gives 60 + 30 × 1.333 = 100. Both players get the same
     * volume.
     */
    public void setMusicVolume(int progress) {
        int musicVol;
        if (progress <= 70) {
            musicVol = (int)((float)progress * 0.857142857142857f);
        } else {
            musicVol = (int)(60.0f + (((float)progress - 70.0f) * 1.3333334f));
        }

        Logger.info("zego", "---setMusiceVol:+" + musicVol);

        if (musicPlayer != null) {
            musicPlayer.setVolume(musicVol);
        }
        if (secondPlayer != null) {
            secondPlayer.setVolume(musicVol);
        }
    }

    /**
     * Maps 0 to 70 onto 0 to 90 and 70 to 100 onto 90 to 100; for example, 35 gives 45 and 100
     * gives 90 + 30 × 0.333 = 100. With a supported helper the result goes to feedback as a
     * fraction, so 45 becomes 0.45; otherwise it becomes the SDK loopback volume.
     */
    public void setPersonVolume(int volume) {
        int usrVol;
        if (volume <= 70) {
            usrVol = (int)(1.2857143f * volume);
        } else {
            usrVol = (int)(90 + (volume - 70) * 0.33333334f);
        }
        Logger.info("zego", "---setPersionVol:+" + usrVol);
        if (liveRoom != null) {
            liveRoom.setCaptureVolume(usrVol);
        }
        if (audioHelper != null && audioHelper.isSupported()) {
            float fu = usrVol / 100.0f;
            audioHelper.setFeedbackVolume(fu);
        } else {
            if (liveRoom != null) {
                liveRoom.setLoopbackVolume(usrVol);
            }
        }
    }

    /**
     * viewIndex -1 publishes with stream id uid. Seats 0, 1 and 2 add the prefixes "anchor",
     * "male" and "female" and attach that seat's texture as preview. In video rooms, frame height
     * depends on seat and room type, at 400 kbps and 15 fps.
     */
    private void startPublish(int viewIndex) {
        if (liveRoom == null) {
            Logger.info("zego", "startZegoPublish:mZegoLiveRoom==null");
            return;
        }
        liveRoom.setZegoLivePublisherCallback(new ZegoPublisherCallback(this, viewIndex));

        String streamId = uid;
        liveRoom.setLatencyMode(2);

        liveRoom.setAudioBitrate(128000);

        liveRoom.enableAEC(true);

        if (roomType == 2 || roomType == 3) {
            liveRoom.enableNoiseSuppress(true);
            ZegoAvConfig config = new ZegoAvConfig(3);
            if (viewIndex == 0) {
                if (roomType == 2) {
                    config.setVideoEncodeResolution(360, 382);
                    config.setVideoCaptureResolution(360, 382);
                } else {
                    config.setVideoEncodeResolution(360, 381);
                    config.setVideoCaptureResolution(360, 381);
                }
            } else {
                if (roomType == 2) {
                    config.setVideoEncodeResolution(360, 408);
                    config.setVideoCaptureResolution(360, 408);
                } else {
                    config.setVideoEncodeResolution(360, 460);
                    config.setVideoCaptureResolution(360, 460);
                }
            }
            config.setVideoBitrate(400000);
            config.setVideoFPS(15);
            liveRoom.setAVConfig(config);

            liveRoom.setPreviewViewMode(1);

            // Returning here skips startPublishing, so publishing keeps its old value and no
            // failure is reported.
            if (viewProvider == null) {
                return;
            }
            // 流 ID 带上座位前缀
            if (viewIndex == 0) {
                liveRoom.setPreviewView(viewProvider.getAnchorTexture());
                boolean result = liveRoom.startPreview();
                streamId = "anchor" + uid;
                Logger.info("zego", streamId + "startPreview:" + result);
            } else if (viewIndex == 1) {
                liveRoom.setPreviewView(viewProvider.getMaleTexture());
                boolean result = liveRoom.startPreview();
                streamId = "male" + uid;
                Logger.info("zego", streamId + "startPreview:" + result);
            } else if (viewIndex == 2) {
                liveRoom.setPreviewView(viewProvider.getFemaleTexture());
                boolean result = liveRoom.startPreview();
                streamId = "female" + uid;
                Logger.info("zego", streamId + "startPreview:" + result);
            }
        }

        boolean published = liveRoom.startPublishing(streamId, "android:" + streamId, 0);
        Logger.info("zego", "startPublishing " + published);
        // On failure xqCallBack gets state 100 with a blank stream id and no info map.
        if (published) {
            publishing = true;
        } else {
            if (xqCallBack != null) {
                xqCallBack.onPublishStateUpdate(100, " ", null);
            }
            publishing = false;
            Logger.info("zego", "\u63a8\u6d41\u5931\u8d25");
        }
    }

    /**
     * Skips a 4-byte header and decodes bytes 4 to len-1 with the default charset; len 10 yields 6
     * bytes. It uses absolute reads, so the buffer position does not move. It returns an empty
     * string for len 0, a null buffer, len below 4 or len beyond the limit.
     */
    public String readString(ByteBuffer buffer, int len) {
        if (len == 0) {
            return "";
        }
        if (buffer == null || len < 4 || len > buffer.limit()) {
            return "";
        }

        byte[] byteKey = new byte[len - 4];

        for (int i = 0; i < byteKey.length; i++) {
            byteKey[i] = buffer.get(i + 4);
        }
        String val = new String(byteKey);

        return val;
    }

    /**
     * With a supported helper, ear return goes through it; otherwise it goes through SDK loopback,
     * and only if liveRoom exists.
     */
    public void setEarReturn(boolean earReturn) {
        if (audioHelper != null && audioHelper.isSupported()) {
            if (earReturn) {
                audioHelper.openEarReturn();
                Logger.info("zego", "vivo  \u8033\u8fd4\u5f00\u542f");
            } else {
                audioHelper.closeEarReturn();
                Logger.info("zego", "vivo  \u8033\u8fd4\u5173\u95ed");
            }
        } else {
            if (liveRoom != null) {
                liveRoom.enableLoopback(earReturn);
                Logger.info("zego", "\u666e\u901a  \u8033\u8fd4" + earReturn);
            }
        }
    }

    public void enableSoftRoomReverb(boolean enable) {
        enableReverb(enable, ZegoAudioReverbMode.SOFT_ROOM);
    }

    /**
     * Publishing stops whatever the index. The seat view for index 0, 1 or 2 is reset to state 0
     * with no user; other indexes change no view.
     */
    public void resetViewState(int viewIndex) {
        stopPublish();
        if (viewProvider == null) {
            return;
        }
        if (viewIndex == 0) {
            viewProvider.getAnchorView().setStateView(0);
            viewProvider.getAnchorView().setUserInfo(null);
        } else if (viewIndex == 1) {
            viewProvider.getMaleView().setStateView(0);
            viewProvider.getMaleView().setUserInfo(null);
        } else if (viewIndex == 2) {
            viewProvider.getFemaleView().setStateView(0);
            viewProvider.getFemaleView().setUserInfo(null);
        }
    }

    /**
     * Ignored while already publishing. The mic is enabled before startPublish(viewIndex) runs.
     */
    public void beginPublish(final int viewIndex) {
        if (publishing) {
            return;
        }
        if (liveRoom != null) {
            liveRoom.enableMic(true);
        }
        startPublish(viewIndex);
    }

    public void startRecording(ZegoMediaRecordType type) {
        RecordManager.getInstance().start(context, type);
    }

    /**
     * Uses liveRoom directly, so initLiveRoom must have run. It sets a full 1080 × 1920 capture at
     * 1.2 Mbps and 15 fps.
     */
    public void startPreview(TextureView textView) {
        ZegoAvConfig config = new ZegoAvConfig(3);
        config.setVideoEncodeResolution(1080, 1920);
        config.setVideoCaptureResolution(1080, 1920);
        config.setVideoBitrate(1200000);
        config.setVideoFPS(15);
        liveRoom.setAVConfig(config);

        liveRoom.setPreviewViewMode(1);
        liveRoom.setPreviewView(textView);
        liveRoom.startPreview();
    }

    /**
     * Has effect only while publishing; it sets aux volume before enabling aux.
     */
    public void enableAuxAudio() {
        if (liveRoom != null && publishing) {
            liveRoom.setAuxVolume(100);
            liveRoom.enableAux(true);
        }
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void stopPlayingStream(String camStreamId) {
        Logger.info("zego", "--stopPlayingStream---" + camStreamId);
        if (liveRoom != null) {
            liveRoom.stopPlayingStream(camStreamId);
        }
    }

    /**
     * Leaves exactly one of the two players audible locally: the second one when ownerSing is
     * true, the first otherwise. It does nothing unless both exist.
     */
    public void switchPlayerMute(boolean ownerSing) {
        if (musicPlayer == null || secondPlayer == null){
            return;
        }
        if (ownerSing) {
            musicPlayer.muteLocal(true);
            secondPlayer.muteLocal(false);
        } else{
            musicPlayer.muteLocal(false);
            secondPlayer.muteLocal(true);
        }
    }

    public void setFrontCamera(boolean isFront) {
        if (liveRoom != null) {
            liveRoom.setFrontCam(isFront);
        }
    }

    /**
     * loaded is cleared first. An empty URL shows a toast and reports onLoadFailed, leaving the
     * old players untouched. Otherwise both players are stopped, detached and uninitialised,
     * rebuilt by initPlayers, and given the same URL.
     */
    public void loadSong(String songUrl, long songDuration) {
        loaded = false;
        if (TextUtils.isEmpty(songUrl)) {
            ToastUtils.showLongToast(context, "\u6b4c\u66f2\u5730\u5740\u9519\u8bef");
            if (callBack != null) {
                callBack.onLoadFailed();
            }
            return;
        }
        this.songDuration = songDuration;
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.setEventWithIndexCallback(null);
            musicPlayer.uninit();
        }
        if (secondPlayer != null) {
            secondPlayer.stop();
            secondPlayer.setEventWithIndexCallback(null);
            secondPlayer.uninit();
        }
        initPlayers();
        if (musicPlayer != null) {
            musicPlayer.load(songUrl);
        }
        if (secondPlayer != null) {
            secondPlayer.load(songUrl);
        }
    }

    /**
     * With ear enabled, the mic turns on, an audio stream starts if none is up, and volume is
     * count when isMicEnable is true, else 100. With ear disabled, the mic turns off. isMicEnable
     * then sets volume 0 and keeps the stream; otherwise volume is 100 and publishing stops.
     */
    public void setMicState(boolean isEarEnable, boolean isMicEnable, int count) {
        if (isEarEnable) {
            if (liveRoom != null) {
                liveRoom.enableMic(true);
            }
            if (!publishing) {
                startPublish(-1);
            }
            if (isMicEnable) {
                setPersonVolume(count);
            } else {
                setPersonVolume(100);
            }
        } else {
            if (liveRoom != null) {
                liveRoom.enableMic(false);
            }
            if (isMicEnable) {
                setPersonVolume(0);
            } else {
                setPersonVolume(100);
                stopPublish();
            }
        }
    }

    public boolean isPublishing() {
        return publishing;
    }

    /**
     * KTV room: the song on this client ended (keep true) or was replaced or failed (keep false).
     * The players are torn down either way. The stream streamId stays up when keep is true, and
     * also for a user who is on mic, whose voice goes on; otherwise publishing stops. The recording
     * of an ended song is kept for saving, that of a replaced or failed one is dropped.
     */
    public void publishStream(String streamId, boolean keep) {
        Logger.info("zego", "publishStream " + streamId + " keep:" + keep);
        // onMic is true only for a non-empty all-digit id that, parsed as a long, names a user
        // with an open mic.
        boolean onMic = !TextUtils.isEmpty(streamId) && TextUtils.isDigitsOnly(streamId)
                && RoomUserManager.getInstance().isUserOpenMic(Long.parseLong(streamId));
        reset(keep || onMic, keep);
    }

    /**
     * isLeave true keeps the stream published; false stops it. shouldSwitchCam is passed to
     * RecordManager.stop through setCaptureState. All playback flags and positions return to zero,
     * and both players are destroyed.
     */
    public void reset(boolean isLeave, boolean shouldSwitchCam) {
        loaded = false;
        started = false;
        lastTime = 0;
        playPosition = 0;
        if (recorder != null && recorder.isRunning()) {
            recorder.stop();
        }
        recorder = null;
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.setEventWithIndexCallback(null);
            musicPlayer.uninit();
            musicPlayer = null;
        }
        if (secondPlayer != null) {
            secondPlayer.stop();
            secondPlayer.setEventWithIndexCallback(null);
            secondPlayer.uninit();
            secondPlayer = null;
        }
        if (!isLeave) {
            stopPublish();
        }
        setCaptureState(shouldSwitchCam);
    }

    /**
     * Text whose default-charset encoding exceeds 1000 bytes is dropped without notice. flip makes
     * the copied bytes readable from index 0 before sending.
     */
    public void sendSideInfo(String sideInfo) {
        if (sideInfo.getBytes().length > 1000) {
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sideInfo.getBytes().length);
        byteBuffer.put(sideInfo.getBytes(), 0, sideInfo.getBytes().length);
        byteBuffer.flip();
        if (liveRoom != null) {
            liveRoom.sendMediaSideInfo(byteBuffer, sideInfo.getBytes().length, false);
        }
    }

    /**
     * Reads the first four bytes big-endian without moving the position; bytes 00 00 01 02 give
     * 258. It returns -1 for len 0, a null buffer, len below 4 or a limit below 4.
     */
    public int readInt(ByteBuffer buffer, int len) {
        if (len == 0) {
            return -1;
        }
        if (buffer == null || len < 4 || buffer.limit() < 4) {
            return -1;
        }
        return (0xff & buffer.get(0)) << 24 | (0xff & buffer.get(1)) << 16 | (0xff & buffer.get(2)) << 8
                | (0xff & buffer.get(3));
    }

    /**
     * The reverb call is static, but it is still skipped while liveRoom is null.
     */
    public void enableReverb(boolean enable, ZegoAudioReverbMode reverbMode) {
        if (liveRoom == null) {
            return;
        }
        ZegoAudioProcessing.enableReverb(enable, reverbMode);
    }

    public void setAudioChannels(int channels) {
        if (liveRoom != null) {
            liveRoom.setAudioChannelCount(channels);
        }
    }

    /**
     * Aux is switched off only while publishing.
     */
    public void disableAux() {
        if (liveRoom != null) {
            if (publishing) {
                liveRoom.enableAux(false);
            }
        }
    }

    /**
     * UI-side events for song loading, playback progress, side info and sound levels, raised from
     * the listener classes through callBack.
     */
    public interface ZegoCallBack {

        void onPlayStart();

        void onLoadComplete();

        void onLoadFailed();

        void onTimeUpdate(long nowTime);

        void onSideInfo(ByteBuffer buffer, int length);

        void onPlayStateChanged(int status);

        void onPositionUpdate(long proportion);

        void onBufferBegin();

        void onBufferEnd();

        void onSeekComplete(int errcode, long millisecond);

        void onPlayEnd();

        void onVolumeUpdate(String playerIndex, float volume);

        void onDurationUpdate(long position);

        void onStateChanged(int playerIndex);

        void onProgress(int progress);

        void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos);
    }

    /**
     * Room, stream and device events. startPublish also uses it to report a failed publish.
     */
    public interface XQZegoCallBack {
        void onRoomStateChanged(int errorCode);

        void onRoomConnected();

        void onStreamError(String message, int errorCode);

        void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMapinfo);

        void onPlayStateUpdate(int stateCode, String streamID);

        void onDeviceError(String deviceName, int errorCode);

        void onDeviceState(int errorCode);

        void onDisconnect();
    }
}
