/*
 * Plays back the recording through one AuditionPlayer that mixes RecordStore's vocal and
 * accompaniment files using the current effect, volumes and vocal offset. The same settings go
 * into an NsTask when the user saves. Saving runs as a chain: the NsTask mix, then EncodeTask
 * writing an m4a on an AsyncTask, then a multipart HttpUploader upload. onMixFinished and
 * onEncodeComplete post their work to mWorkHandler and do nothing if the activity is finishing.
 * processTask, mixTask and uploadCall also act as busy markers that save() checks, and onDestroy
 * cancels whichever of them is set.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.media.EffectType;
import com.eldanex.sing.lib.RecordStore;
import com.eldanex.sing.lib.audio.AuditionPlayer;
import com.eldanex.sing.lib.audio.NsTask;
import com.eldanex.sing.lib.encode.AacEncoder;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.EffectTypeAdapter;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.entity.TaskDispatcher;
import com.solnovik.heartfelt.logic.LyricsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.net.http.HttpUploader;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.TimeFormatter;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.CenterSeekBar;
import com.solnovik.heartfelt.widget.LoadingView;
import com.solnovik.heartfelt.widget.MusicSeekBar;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import app.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 录完后的试听页：人声与伴奏实时混合试听，可换音效、调人声/伴奏音量、前后移动人声对齐、拖动进度；
 * 保存时合成(降噪、音效、混音)、编码成 m4a 并上传，成功后打开 SaveShareActivity。
 * 结果码：100 结束录歌，101 重唱。
 */
public class RecordingCompletedActivity extends BaseActivity {

    static final String TAG = "RecordingCompleted";
    /**
     * Endpoint for the multipart upload built in onEncodeComplete.
     */
    static final String UPLOAD_URL = "https://hall.web.example/hall/userUploadOpusV2";
    /** 人声移动：每格 10ms */
    static final int OFFSET_STEP_MS = 10;

    RecyclerView recycler_view;
    TextView save_tv;
    ImageView back_tv;
    ImageView play_iv;
    ImageView pause_iv;
    TextView song_name;
    TextView songDuration;
    TextView songProgress;
    ManyLyricsView manyLineLyricsView;
    MusicSeekBar lrcseekbar;
    MusicSeekBar persion_seekbar;
    MusicSeekBar music_seekbar;
    CenterSeekBar centerSeekBar;
    TextView resing_tv;
    TextView seek_tv;
    ImageView back_iv;
    ImageView forward_iv;
    LoadingView loading_view;
    ImageView ivRedPackage;
    TextView fractionText;
    RelativeLayout grade_layout;
    TextView tvLocationScore;
    TextView tvSetupnow;
    LinearLayout llayoutLocationScore;

    SongInfo songInfo;
    String fromPage;
    long startTime;
    long enterTime;
    /**
     * Recording gain from the intent. It goes to both the player and NsTask, so the saved mix uses
     * the same gain as playback.
     */
    float gain = 1f;
    long recordDuration;
    /**
     * -1 means unscored: the grade layout stays hidden and "-1" is still sent with the upload.
     */
    int score = -1;
    int realSingDuration;
    String debugInfo;

    /** 试听播放器；mixer、player 与它是同一个对象 */
    AuditionPlayer auditionPlayer;
    /**
     * player is the reference checked before each use. releasePlayer and onDestroy fall back to
     * auditionPlayer when player is null.
     */
    AuditionPlayer player;
    AuditionPlayer mixer;
    EffectType effectType = EffectType.ORIGINAL;
    float musicVolume = 0.7f;
    float voiceVolume = 1f;
    /**
     * Slider progress times OFFSET_STEP_MS. A negative value is shown as the vocal being earlier,
     * a positive one as later.
     */
    long voiceOffsetMs;
    long lastPlayTime = -1;
    long duration;

    NsTask processTask;
    /**
     * Refers to the same NsTask as processTask.
     */
    NsTask audioProcessor;
    /**
     * Actually holds the EncodeTask. While it is non-null, save() refuses to start again.
     */
    AsyncTask<Void, Void, File> mixTask;
    /**
     * While this is non-null, save() refuses to start; onDestroy cancels it.
     */
    Call uploadCall;
    int mixProgress;
    boolean encodeFinished;
    int encodeProgress;
    int lastEncodeProgress = -1;
    int baseProgress;
    int lastProgress = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recording_completed;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        songInfo = intent.getParcelableExtra("song_info");
        // Without song_info the page ends before RecordStore or any view is set up.
        if (songInfo == null) {
            finish();
            return;
        }
        gain = intent.getFloatExtra("RecordGain", 1f);
        recordDuration = intent.getLongExtra("duration", 0);
        fromPage = intent.getStringExtra("from");
        startTime = intent.getLongExtra("time", System.currentTimeMillis());
        score = intent.getIntExtra("score", -1);
        realSingDuration = intent.getIntExtra("realSingDuration", 0);
        debugInfo = intent.getStringExtra("debug_info");
        enterTime = System.currentTimeMillis();
        // Runs before createPlayer, which reads RecordStore's vocal and accompaniment files.
        RecordStore.prepare(this);
        Logger.log(TAG, "record " + recordDuration + "ms score " + score + " " + debugInfo);

        song_name.setText(songInfo.getSongName());
        if (score >= 0) {
            grade_layout.setVisibility(View.VISIBLE);
            fractionText.setText(String.valueOf(score));
        } else {
            grade_layout.setVisibility(View.GONE);
        }
        llayoutLocationScore.setVisibility(View.GONE);
        ivRedPackage.setVisibility(View.GONE);
        loading_view.hide();

        EffectTypeAdapter adapter = new EffectTypeAdapter(this, EffectType.values());
        adapter.setOnEffectSelectedListener(new EffectSelectedListener(this));
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(adapter);

        lrcseekbar.setOnMusicListener(new RecordSeekBarListener(this));
        persion_seekbar.setMax(100);
        // Volumes are shown in percent: 1.0 becomes 100 and 0.7 becomes 70.
        persion_seekbar.setProgress((int) (voiceVolume * 100));
        persion_seekbar.setOnMusicListener(new VocalSeekBarListener(this));
        music_seekbar.setMax(100);
        music_seekbar.setProgress((int) (musicVolume * 100));
        music_seekbar.setOnMusicListener(new AccompSeekBarListener(this));
        // 50 steps of 10 ms give up to 500 ms. Progress 12 means a 120 ms offset.
        centerSeekBar.setMax(50);
        centerSeekBar.setProgress(0);
        centerSeekBar.setOnSeekBarChangeListener(new RecordingSeekListener(this));
        seek_tv.setText(offsetText());

        // A cached reader is used at once. Otherwise loading runs through a TaskDispatcher on the
        // work and main handlers, and message 9 reads the cache again.
        LyricsReader reader = LyricsManager.getInstance(this).getReader(songInfo.getLyricsHash());
        if (reader != null) {
            manyLineLyricsView.setLyricsReader(reader);
        } else {
            LyricsManager.getInstance(this).loadLyrics(songInfo.getLyricsPath(), songInfo.getLyricsUrl(), songInfo.getLyricsHash(),
                    false, new TaskDispatcher(mWorkHandler, mMainHandler), new LyricsLoadCallback(this));
        }
        createPlayer();
    }

    private void createPlayer() {
        // Every stored setting is applied before prepare(), so a player recreated after
        // releasePlayer keeps the user's choices.
        auditionPlayer = new AuditionPlayer(RecordStore.vocalFile, RecordStore.accompFile, gain);
        player = auditionPlayer;
        mixer = auditionPlayer;
        auditionPlayer.setListener(new AuditionEventHandler(this));
        auditionPlayer.setEffectType(effectType);
        auditionPlayer.setMusicVolume(musicVolume);
        auditionPlayer.setVoiceVolume(voiceVolume);
        auditionPlayer.setVoiceOffset(voiceOffsetMs);
        auditionPlayer.prepare();
    }

    @Override
    protected void handleMainMessage(Message msg) {
        // Messages that arrive after finish() are ignored, so no view is touched during teardown.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // The floor of 1 keeps the seek bar's max above zero when the duration is still
                // unknown.
                lrcseekbar.setMax((int) Math.max(1, duration));
                songDuration.setText(TimeFormatter.format(duration));
                break;
            case 2:
                if (player != null) {
                    player.play();
                }
                play_iv.setVisibility(View.GONE);
                pause_iv.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Progress is not overwritten while the user is dragging the bar.
                if (!lrcseekbar.isTracking()) {
                    lrcseekbar.setProgress(msg.arg1);
                }
                songProgress.setText(TimeFormatter.format(msg.arg1));
                // The lyrics are re-seeked only if they drift more than 300 ms. For example,
                // lyrics at 10,000 with playback at 10,400 triggers a seek.
                if (Math.abs(manyLineLyricsView.getProgress() - msg.arg1) > 300) {
                    manyLineLyricsView.seekto(msg.arg1);
                }
                break;
            case 6:
                // Resets the buttons, the bar, the time label and the lyrics to the start.
                play_iv.setVisibility(View.VISIBLE);
                pause_iv.setVisibility(View.GONE);
                lrcseekbar.setProgress(0);
                songProgress.setText(TimeFormatter.format(0));
                manyLineLyricsView.pause();
                manyLineLyricsView.seekto(0);
                break;
            case 7:
                if (player != null) {
                    manyLineLyricsView.seekto(player.getCurrentPosition());
                }
                break;
            case 9: {
                LyricsReader reader = LyricsManager.getInstance(this).getReader(songInfo.getLyricsHash());
                if (reader != null) {
                    manyLineLyricsView.setLyricsReader(reader);
                } else {
                    // If no reader is cached after loading, the lyrics view is told that lyrics
                    // are not supported.
                    manyLineLyricsView.setLrcStatus(ManyLyricsView.LRCSTATUS_NONSUPPORT);
                }
                break;
            }
            default:
                break;
        }
    }

    private String offsetText() {
        if (voiceOffsetMs == 0) {
            return "人声对齐";
        }
        // For example, -30 gives "人声提前30ms" and 50 gives "人声延后50ms".
        return String.format(Locale.getDefault(), voiceOffsetMs < 0 ? "人声提前%dms" : "人声延后%dms", Math.abs(voiceOffsetMs));
    }

    /** 人声对齐条改变 */
    void onSeekBarChanged() {
        // The progress is cast to long before multiplying.
        voiceOffsetMs = (long) centerSeekBar.getProgress() * OFFSET_STEP_MS;
        seek_tv.setText(offsetText());
        if (player != null) {
            player.setVoiceOffset(voiceOffsetMs);
        }
    }

    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.save_tv) {
            save();
        } else if (id == R.id.back_tv) {
            onBackPressed();
        } else if (id == R.id.play_iv) {
            // Recreates the player if releasePlayer has cleared it, before playback is requested.
            if (player == null) {
                createPlayer();
            }
            mWorkHandler.sendEmptyMessage(2);
        } else if (id == R.id.pause_iv) {
            stopPlay();
        } else if (id == R.id.resing_tv) {
            CommonUtils.buildDialog(this, "提示", "确定要放弃这次录音重唱吗？", "重唱", "取消", new DiscardConfirmListener(this), null, true);
        } else if (id == R.id.back_iv) {
            seekBy(-5000);
        } else if (id == R.id.forward_iv) {
            seekBy(5000);
        } else if (id == R.id.tv_setup_now) {
            // Opens this app's details page in the system settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
        // loading_view 只拦住点击
    }

    private void seekBy(long deltaMs) {
        if (player != null && player.getDuration() > 0) {
            // Clamps the target to the range 0 to duration. At 3,000 ms, going back 5 s gives 0;
            // 2,000 ms before the end, going forward gives the duration.
            long to = Math.max(0, Math.min(player.getDuration(), player.getCurrentPosition() + deltaMs));
            // The player seeks by fraction, so the milliseconds are divided by the duration. For
            // example, 30,000 of 120,000 gives 0.25.
            player.seekToPercent(to / (float) player.getDuration());
            songInfo.setPlayPosition((int) to);
        }
    }

    /** 暂停试听 */
    void stopPlay() {
        // Pauses only if playing, but the play and pause buttons are reset either way.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        play_iv.setVisibility(View.VISIBLE);
        pause_iv.setVisibility(View.GONE);
    }

    /** 释放试听播放器 */
    void releasePlayer() {
        AuditionPlayer p = player != null ? player : auditionPlayer;
        // All three references are cleared before release, so every later null check skips the
        // released player.
        player = null;
        mixer = null;
        auditionPlayer = null;
        if (p != null) {
            p.setListener(null);
            p.release();
        }
        manyLineLyricsView.release();
        play_iv.setVisibility(View.VISIBLE);
        pause_iv.setVisibility(View.GONE);
    }

    /** 保存：合成 → 编码 → 上传 */
    void save() {
        // && binds tighter than ||. Saving is blocked while the mix is running, an encode task
        // exists, or an upload call exists.
        if (processTask != null && processTask.isRunning() || mixTask != null || uploadCall != null) {
            return;
        }
        stopPlay();
        mixProgress = 0;
        loading_view.show();
        loading_view.setProgress("合成中...0%");
        // The current effect, gain, volumes and offset are copied in now. Later slider changes do
        // not alter this mix.
        processTask = new NsTask(gain, voiceVolume, musicVolume, effectType);
        processTask.setVoiceOffset(voiceOffsetMs);
        audioProcessor = processTask;
        processTask.setListener(new MixProgressListener(this));
        processTask.start();
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_Save",
                songInfo.getReportTitle(), effectType.getName(), "" + score, "", ""));
    }

    /** 合成结束(在合成线程上) */
    void onMixFinished() {
        // Posted to mWorkHandler because this is called on the mixing thread.
        mWorkHandler.post(() -> {
            if (isFinishing()) {
                return;
            }
            if (processTask == null || !processTask.isSuccess()) {
                loading_view.hide();
                ToastUtils.showLongToast(this, "合成失败，请重新保存");
                // Clearing processTask lets the user save again after a failed mix.
                processTask = null;
                return;
            }
            encodeFinished = false;
            encodeProgress = 0;
            lastEncodeProgress = -1;
            loading_view.show();
            loading_view.setProgress("保存中...0%");
            // mixTask is set before execute(), so save() is already blocked during encoding.
            mixTask = new EncodeTask(this);
            mixTask.execute();
        });
    }

    /** 编码在后台线程上进行 */
    static class EncodeTask extends AsyncTask<Void, Void, File> {
        private final RecordingCompletedActivity activity;

        EncodeTask(RecordingCompletedActivity activity) {
            this.activity = activity;
        }

        @Override
        protected File doInBackground(Void... voids) {
            // The output file is written into RecordStore's directory.
            File target = new File(RecordStore.dir, "output.m4a");
            File result = AacEncoder.encode(RecordStore.mixFile, target, new RecordingEncodeListener(activity) {
                @Override
                public void onEncodeFinished(boolean success) {
                    // A failure posts the UI cleanup and clears mixTask so the user can save
                    // again. Success is passed on to the parent listener.
                    if (!success) {
                        activity.mWorkHandler.post(() -> {
                            activity.loading_view.hide();
                            activity.mixTask = null;
                            ToastUtils.showLongToast(activity, "保存失败，请重新保存");
                        });
                        return;
                    }
                    super.onEncodeFinished(true);
                }
            });
            return result;
        }
    }

    /** 编码完成且有网络：上传(进度从 50% 接着走) */
    void onEncodeComplete() {
        mWorkHandler.post(() -> {
            if (isFinishing()) {
                return;
            }
            File file = RecordStore.outputFile;
            // The upload needs RecordStore.outputFile to exist. Otherwise the chain stops and
            // mixTask is cleared so the user can save again.
            if (file == null || !file.exists()) {
                loading_view.hide();
                mixTask = null;
                ToastUtils.showLongToast(this, "保存失败，请重新保存");
                return;
            }
            baseProgress = 50;
            lastProgress = -1;
            Map<String, String> params = new HashMap<>();
            params.put("songID", songInfo.getSongId() + "");
            // The web token is sent only when login info exists.
            if (UserManager.getLoginInfo() != null) {
                params.put("webToken", UserManager.getLoginInfo().getWebToken());
            }
            params.put("userNickName", UserManager.getUserName());
            params.put("userHeadImg", UserManager.getMidAvatarUrl());
            params.put("m4aFilesize", String.valueOf(file.length()));
            // Uses the player's duration when it is known, and otherwise the recording length from
            // the intent.
            params.put("m4aFileduration", String.valueOf(duration > 0 ? duration : recordDuration));
            params.put("fromType", "2");
            params.put("score", String.valueOf(score));
            params.put("realSingTime", String.valueOf(realSingDuration));
            List<String> files = new ArrayList<>();
            files.add(file.getPath());
            uploadCall = HttpUploader.upload(UPLOAD_URL, params, files, new SaveProgressCallback(this), new SaveUploadCallback(this));
            // A null call means the upload never started, so the same cleanup as a failed encode
            // runs.
            if (uploadCall == null) {
                loading_view.hide();
                mixTask = null;
                ToastUtils.showLongToast(this, "保存失败，请重新保存");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing at once.
        CommonUtils.buildDialog(this, "提示", "确定要放弃这次录音吗？", "放弃", "取消", new DiscardConfirmListener2(this), null, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the page leaves the foreground.
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        if (processTask != null) {
            // The listener is detached before stop(), so no mix callback reaches the activity
            // being destroyed.
            processTask.setListener(null);
            processTask.stop();
        }
        if (mixTask != null) {
            mixTask.cancel(true);
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        // Releases whichever player reference is still set.
        AuditionPlayer p = player != null ? player : auditionPlayer;
        if (p != null) {
            p.setListener(null);
            p.release();
        }
        super.onDestroy();
    }
}
