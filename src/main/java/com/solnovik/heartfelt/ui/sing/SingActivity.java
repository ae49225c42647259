/*
 * Runs one recording session. initData checks the song and starts three independent loads: lyrics,
 * pitch notes and the accompaniment download. Each load sets its own ready flag and calls
 * startIfReady, so they may finish in any order, and recording starts once, when all three flags
 * are true and no GGRecordManager exists yet. While recording, updateRunnable is re-posted to
 * mWorkHandler every 200 ms to sync the seek bar, clock and lyric view with the recorder position.
 * Pause, resume, restart and exit all go through recordManager, and finish() stops it, dismisses
 * the settings popup and cancels the update loop.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.sing.lib.GGRecordManager;
import com.eldanex.sing.lib.score.PitchNote;
import com.eldanex.sing.lib.score.PitchView;
import com.eldanex.sing.lib.score.ScoreCalculator;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.ActionMessage;
import com.solnovik.heartfelt.entity.ConfigInfo;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.heartfelt.logic.LyricsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.service.AudioPlayerService;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.SongHttpClient;
import com.solnovik.heartfelt.utils.TimeFormatter;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.CustomSeekBar;
import com.solnovik.heartfelt.widget.LoadingView;
import com.solnovik.heartfelt.widget.MusicSettingPopup;
import com.solnovik.heartfelt.widget.VoiceVaveSufaceView;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.model.LyricsLineInfo;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 录歌页：下载伴奏、歌词和音准线后，边放伴奏边录音，歌词和音准线随进度走，唱完(或点完成)进入
 * RecordingCompletedActivity。可暂停/继续(点歌词)、重录、跳过前奏、调节伴奏和耳返音量。
 * 由 CommonUtils.startSingActivity(ctx, SongInfo, from) 启动，extra "song_info"、"from"。
 */
public class SingActivity extends BaseActivity {

    static final String TAG = "SingActivity";
    /**
     * Bundle key under which ActionMessage events carry either a lyrics hash or a DownloadTask.
     * WorksPlayActivity declares the same literal.
     */
    private static final String DATA_KEY = "com.eldanex.redsing.audio.action.data.key";

    ImageView back_tv;
    TextView volume_tv;
    ManyLyricsView manyLineLyricsView;
    TextView jump_tv;
    TextView picksong_tv;
    TextView resing_tv;
    TextView comple_tv;
    TextView lyr_option_tv;
    TextView close_text;
    ImageView ear_note_tv;
    RelativeLayout jump_rl;
    ImageView close_jump;
    CustomSeekBar seekbar;
    TextView recoder_tv;
    TextView song_name;
    TextView pause_tv;
    TextView recoder_point;
    TextView songProgress;
    TextView songDuration;
    TextView pause_note;
    VoiceVaveSufaceView voicLine;
    LoadingView loading_view;
    ImageView moreImg;
    LinearLayout moreLayout;
    PitchView pitchView;
    View devier3;
    RelativeLayout pitch_view_rl;

    Context mContext;
    SongInfo songInfo;
    String from;
    String reportSource;
    long startTime;
    /**
     * Null until startSing creates it, and null again after picksong_tv or finish() stop it.
     * startIfReady and startSing treat null as "not yet recording", which blocks a second start.
     */
    GGRecordManager recordManager;
    ScoreCalculator scoreCalculator;
    /**
     * Pitch notes set by loadPitchLine. Null or empty lets onLyricsLoaded hand lyric timing to the
     * score calculator instead.
     */
    List<PitchNote> pitches;
    /**
     * Local file of the finished accompaniment download, set only by a type 32 event with status
     * 6. startSing does nothing while this is null.
     */
    String accompPath;
    MusicSettingPopup musicSettingPopup;
    boolean popupShowing;
    final PlayConfig playConfig = new PlayConfig();
    final EarMonitor earMonitor = new EarMonitor();
    final EarSettings earSettings = new EarSettings();
    /**
     * lyricsReady and pitchReady are set whether or not data was found. accompReady is set only
     * when the download succeeds, because a failed download finishes the activity instead.
     */
    private boolean lyricsReady;
    private boolean accompReady;
    private boolean pitchReady;
    /**
     * Lyric display mode toggled by lyr_option_tv; false means multi-line.
     */
    private boolean singleLine;
    /**
     * Requested system ear-monitor state, kept here so a recorder created later in startSing
     * receives it too.
     */
    private boolean earBack;
    /**
     * One shared instance, so removeCallbacks can cancel any pending post of it before a new loop
     * starts.
     */
    private final Runnable updateRunnable = new SingUpdateRunnable(this);

    /** 歌词显示设置 */
    static class PlayConfig {
        private boolean lyricsEnabled = true;

        boolean isLyricsEnabled() {
            return lyricsEnabled;
        }
    }

    /**
     * 系统的低延迟耳返。通用设备没有，isEnabled() 为 false 时耳返由录音线程把人声混进伴奏实现。
     */
    static class EarMonitor {
        private boolean enabled;
        private float volume = 1f;

        boolean isEnabled() {
            return enabled;
        }

        void setVolume(float volume) {
            this.volume = volume;
        }

        float getVolume() {
            return volume;
        }
    }

    /** 耳返设置：开关与音量来自设置弹窗保存的 ConfigInfo */
    static class EarSettings {
        boolean isEnabled() {
            return ConfigInfo.getInstance().isPersonEnabled();
        }

        float getVolume() {
            return ConfigInfo.getInstance().getTempo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sing;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        // 录歌时不能同时放作品
        stopService(new Intent(this, AudioPlayerService.class));
        Intent intent = getIntent();
        songInfo = intent.getParcelableExtra("song_info");
        from = intent.getStringExtra("from");
        // Never null, so the report calls can pass it directly.
        reportSource = from == null ? "" : from;
        startTime = System.currentTimeMillis();
        // The rest of initData and the loaders use songInfo without further null checks, so a
        // missing extra must end the screen here.
        if (songInfo == null) {
            ToastUtils.showLongToast(this, "歌曲资源加载失败");
            finish();
            return;
        }
        song_name.setText(songInfo.getSongName());
        songProgress.setText(TimeFormatter.format(0));
        songDuration.setText(TimeFormatter.format(0));
        seekbar.setEnabled(false);
        pause_note.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        jump_rl.setVisibility(View.GONE);
        // The pitch panel is shown only when the song has an ops id, and devier3 copies its
        // visibility. loadPitchLine hides both again if no notes can be read.
        pitch_view_rl.setVisibility(TextUtils.isEmpty(songInfo.getOpsId()) ? View.GONE : View.VISIBLE);
        devier3.setVisibility(pitch_view_rl.getVisibility());
        // Converts 18 dp and 15 dp to pixels; at density 2.0 this passes 36 and 30.
        manyLineLyricsView.setSize((int) (18 * getResources().getDisplayMetrics().density),
                (int) (15 * getResources().getDisplayMetrics().density), false);
        mWorkHandler.post(new LyricsInitRunnable(this));
        scoreCalculator = new ScoreCalculator();
        scoreCalculator.setScoreListener(new SingScoreListener(this));
        // The loading view stays up until startIfReady hides it or a failed download (status 5)
        // hides it.
        loading_view.show();
        loading_view.setProgress("加载中...");
        mWorkHandler.post(new LyricsLoadRunnable(this));
        // Posted rather than called, so the pitch file is fetched only after initData has
        // returned.
        mMainHandler.post(this::loadPitchLine);
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_Enter",
                songInfo.getReportTitle(), songInfo.getReportDetail(), reportSource, "", ""));
    }

    /** 后台下载并读取音准线；没有音准线时按歌词打分 */
    void loadPitchLine() {
        // A cache file named after the song hash is reused without downloading. Any failure
        // deletes that file, so the next call downloads it again instead of reading a bad copy.
        List<PitchNote> notes = null;
        String url = songInfo.getOpsId();
        if (!TextUtils.isEmpty(url)) {
            File file = new File(PathUtils.getAvailableFilePath(context, PathConstants.malCacheDir, songInfo.getHash() + ".mal"));
            try {
                if (!file.exists()) {
                    SongHttpClient.download(url, file);
                }
                notes = PitchNote.readFile(file);
            } catch (Exception e) {
                Logger.error(TAG, "音准文件下载失败 " + e.getMessage());
                file.delete();
            }
        }
        // Copied to a final local so the posted lambda can capture it.
        final List<PitchNote> result = notes;
        // pitchReady becomes true on every outcome, so a missing or unreadable pitch file never
        // blocks recording; it only hides the pitch panel.
        mWorkHandler.post(() -> {
            pitches = result;
            if (result != null && !result.isEmpty()) {
                scoreCalculator.setPitchInfo(result);
                pitchView.setData(result);
            } else {
                pitch_view_rl.setVisibility(View.GONE);
                devier3.setVisibility(View.GONE);
            }
            pitchReady = true;
            startIfReady();
        });
    }

    /** 歌词、伴奏下载和音准线的事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioAction(ActionMessage message) {
        // Events can still arrive after a failed start or while closing; these are ignored.
        if (songInfo == null || isFinishing()) {
            return;
        }
        Bundle bundle = message.getBundleValue();
        switch (message.getType()) {
            case 9: {
                String hash = bundle == null ? null : bundle.getString(DATA_KEY);
                // Only a lyrics event whose hash equals this song's lyrics hash counts. Events for
                // other songs are dropped.
                if (hash != null && hash.equals(songInfo.getLyricsHash())) {
                    onLyricsLoaded();
                }
                break;
            }
            case 29: {
                DownloadTask task = taskOf(bundle);
                // fileSize must be positive because it is the divisor below.
                if (task != null && songInfo.getHash().equals(task.getHash()) && task.getFileSize() > 0) {
                    int downloaded = task.getDownloadTaskThreadManager() == null ? 0 : task.getDownloadTaskThreadManager().getDownloadedSize();
                    // Multiplies as a long so large byte counts cannot overflow an int; for
                    // example, 3,000,000 of 4,000,000 bytes gives 75. The shown value is capped at
                    // 99, so the text never claims completion before the status 6 event arrives.
                    int percent = (int) (downloaded * 100L / task.getFileSize());
                    loading_view.setProgress(String.format(Locale.getDefault(), "下载中...%d%%", Math.min(99, percent)));
                }
                break;
            }
            case 32: {
                DownloadTask task = taskOf(bundle);
                if (task != null && songInfo.getHash().equals(task.getHash())) {
                    // Status 6 supplies the accompaniment path and marks it ready. Status 5 closes
                    // the screen. Any other status is ignored.
                    if (task.getStatus() == 6) {
                        accompPath = task.getSavePath();
                        accompReady = true;
                        startIfReady();
                    } else if (task.getStatus() == 5) {
                        loading_view.hide();
                        ToastUtils.showLongToast(this, "歌曲资源加载失败");
                        finish();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private static DownloadTask taskOf(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // The class loader must be set before bundle.get so the Parcelable DownloadTask can be
        // unmarshalled. Anything else stored under DATA_KEY yields null.
        bundle.setClassLoader(DownloadTask.class.getClassLoader());
        Object value = bundle.get(DATA_KEY);
        return value instanceof DownloadTask ? (DownloadTask) value : null;
    }

    void onLyricsLoaded() {
        LyricsReader reader = LyricsManager.getInstance(this).getReader(songInfo.getLyricsHash());
        // A missing reader, or one with no lines, marks the lyrics unsupported. lyricsReady is
        // still set, so recording can start without lyrics.
        if (reader != null && !reader.getLrcLineInfos().isEmpty()) {
            manyLineLyricsView.setLyricsReader(reader);
            // Lyric timing is given to the scorer only if no pitch notes are held at this moment.
            if (pitches == null || pitches.isEmpty()) {
                scoreCalculator.setLyricsInfo(reader.getLrcLineInfos());
            }
            // 前奏超过 10 秒时显示"跳过前奏"
            LyricsLineInfo first = reader.getLrcLineInfos().firstEntry().getValue();
            // Example: a first line starting at 12,500 ms shows the skip bar; one at 8,000 ms
            // keeps it hidden.
            jump_rl.setVisibility(first.getStartTime() > 10000 ? View.VISIBLE : View.GONE);
        } else {
            manyLineLyricsView.setLrcStatus(ManyLyricsView.LRCSTATUS_NONSUPPORT);
        }
        lyricsReady = true;
        startIfReady();
    }

    private void startIfReady() {
        // The recordManager == null check makes this a one-shot start even if a flag-setting event
        // arrives again.
        if (lyricsReady && accompReady && pitchReady && recordManager == null && !isFinishing()) {
            loading_view.hide();
            startSing();
        }
    }

    /** 开始录音(伴奏下载好之后) */
    void startSing() {
        // Guards against a second start and against starting before the accompaniment path is
        // known.
        if (recordManager != null || accompPath == null) {
            return;
        }
        songInfo.setCompleted(false);
        scoreCalculator.reset();
        recordManager = new GGRecordManager(this, accompPath, scoreCalculator);
        recordManager.setRecordListener(new SingRecordListener(this));
        // The stored accompaniment volume is doubled, so a saved 0.5 becomes 1.0.
        recordManager.setMusicVolume(ConfigInfo.getInstance().getVolume() * 2f);
        recordManager.setEarBack(earBack);
        recordManager.startThread();
        recoder_tv.setText("录制中");
        pause_tv.setVisibility(View.GONE);
        // Removing first keeps a single update loop when startSing is reached again after a
        // restart.
        mWorkHandler.removeCallbacks(updateRunnable);
        mWorkHandler.post(updateRunnable);
    }

    /** 每 200ms 刷新进度、时间和歌词位置 */
    void updateProgress() {
        if (isFinishing()) {
            return;
        }
        GGRecordManager manager = recordManager;
        if (manager != null) {
            long position = manager.getCurPosition();
            long duration = manager.getDuration();
            // The seek bar maximum and total time are written only once the recorder reports a
            // positive duration.
            if (duration > 0) {
                seekbar.setMax((int) duration);
                seekbar.setProgress((int) position);
                songDuration.setText(TimeFormatter.format(duration));
            }
            songProgress.setText(TimeFormatter.format(position));
            if (manager.isRunning() && !manager.isPause()) {
                // Starts the lyric view if it is not playing, and re-seeks it when it drifts more
                // than 300 ms from the recorder; for example, 10,400 against 10,000 triggers a
                // seek.
                if (manyLineLyricsView.getLrcPlayerStatus() != ManyLyricsView.LRCPLAYERSTATUS_PLAY) {
                    manyLineLyricsView.play(position);
                } else if (Math.abs(manyLineLyricsView.getProgress() - position) > 300) {
                    manyLineLyricsView.seekto(position);
                }
                // Blinks the record dot every 500 ms of position: at 1,200 ms the quotient is 2
                // and the dot is visible; at 1,600 ms it is 3 and the dot is hidden.
                recoder_point.setVisibility((position / 500) % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
                pause_note.setVisibility(View.GONE);
            } else if (manager.isPause()) {
                if (manyLineLyricsView.getLrcPlayerStatus() == ManyLyricsView.LRCPLAYERSTATUS_PLAY) {
                    manyLineLyricsView.pause();
                }
                recoder_point.setVisibility(View.VISIBLE);
                pause_note.setVisibility(View.VISIBLE);
            }
            pause_tv.setVisibility(manager.isPause() ? View.VISIBLE : View.GONE);
            recoder_tv.setText(manager.isPause() ? "已暂停" : "录制中");
        }
        // Re-posts itself. The loop ends only through removeCallbacks or the isFinishing return at
        // the top.
        mWorkHandler.postDelayed(updateRunnable, 200);
    }

    /** 回到未录状态，准备重录 */
    void resetSing() {
        // Clears the lyric view, pitch display and score, then reloads the stored pitch notes so
        // the pitch view is ready again. The recorder itself is not touched here.
        mWorkHandler.removeCallbacks(updateRunnable);
        manyLineLyricsView.release();
        pitchView.stop();
        pitchView.clear();
        if (pitches != null) {
            pitchView.setData(pitches);
        }
        scoreCalculator.reset();
        seekbar.setProgress(0);
        songProgress.setText(TimeFormatter.format(0));
        pause_note.setVisibility(View.GONE);
        startTime = System.currentTimeMillis();
    }

    /** 暂停录音(弹窗打开时) */
    void pauseSing() {
        // Only a running, unpaused recorder is paused, so a second call does nothing.
        if (recordManager != null && recordManager.isRunning() && !recordManager.isPause()) {
            pitchView.pause();
            recordManager.setIsPause(true);
        }
    }

    /** 继续录音(弹窗关闭后) */
    void resumeSing() {
        // With no recorder yet, this starts one instead, subject to startSing's own guards.
        if (recordManager == null) {
            startSing();
        } else if (recordManager.isPause()) {
            manyLineLyricsView.pauseToPlay();
            if (manyLineLyricsView.getLrcStatus() != ManyLyricsView.LRCSTATUS_LRC) {
                // 没有歌词时歌词视图不会回调 onStartRecorder，直接继续
                recordManager.resumeRecorder();
                pitchView.resume(recordManager.getCurPosition());
            }
        }
    }

    /** 系统耳返开关 */
    void setEarBack(boolean enabled) {
        // Stored even with no recorder, so startSing applies it when the recorder is created.
        earBack = enabled;
        if (recordManager != null) {
            recordManager.setEarBack(enabled);
        }
    }

    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.back_tv) {
            onBackPressed();
        } else if (id == R.id.volume_tv || id == R.id.beauty_tv) {
            showMusicSetting(id == R.id.beauty_tv);
        } else if (id == R.id.jump_tv) {
            skipPrelude();
        } else if (id == R.id.picksong_tv) {
            // The listener is detached before the thread is stopped, and the field is nulled, so
            // finish() then finds nothing left to stop.
            if (recordManager != null) {
                recordManager.setRecordListener(null);
                recordManager.stopThread();
                recordManager = null;
            }
            finish();
        } else if (id == R.id.resing_tv) {
            CommonUtils.buildDialog(this, "提示", "确定要重新录制吗？", "重录", "取消", new ReRecordConfirmListener(this), null, true);
        } else if (id == R.id.comple_tv) {
            // Finishing with less than 10,000 ms of recorder position is refused. With no recorder
            // at all, the confirmation dialog still appears.
            if (recordManager != null && recordManager.getCurPosition() < 10000) {
                ToastUtils.showLongToast(this, "录制时间太短了，再唱一会儿吧");
                return;
            }
            CommonUtils.buildDialog(this, "提示", "确定要结束录制吗？", "完成", "取消", new StopRecordConfirmListener(this), null, true);
        } else if (id == R.id.lyr_option_tv) {
            singleLine = !singleLine;
            manyLineLyricsView.setSingleType2(singleLine);
            lyr_option_tv.setText(singleLine ? "多行歌词" : "单行歌词");
        } else if (id == R.id.close_text) {
            pause_note.setVisibility(View.GONE);
            resumeSing();
        } else if (id == R.id.ear_note_tv) {
            setEarBack(!earBack);
            ear_note_tv.setSelected(earBack);
            ToastUtils.showLongToast(this, earBack ? "耳返已开启，请戴上耳机" : "耳返已关闭");
        } else if (id == R.id.close_jump) {
            jump_rl.setVisibility(View.GONE);
        } else if (id == R.id.loading_view) {
            // Tapping the loading view requests the accompaniment download again, but only while
            // it is not yet ready.
            if (!accompReady) {
                DownloadManager2.getInstance(this).download(songInfo, true);
            }
        } else if (id == R.id.moreImg) {
            moreLayout.setVisibility(moreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** 跳到第一句歌词前 3 秒 */
    private void skipPrelude() {
        LyricsReader reader = manyLineLyricsView.getLyricsReader();
        if (reader == null || reader.getLrcLineInfos().isEmpty() || recordManager == null) {
            return;
        }
        // first is the start of the first lyric line and all is the end of the last. The recorder
        // seeks to 3 s before the first line, so 15,000 becomes 12,000. No seek happens if the
        // position is already past that point, but the skip bar is hidden either way.
        long first = reader.getLrcLineInfos().firstEntry().getValue().getStartTime();
        long all = reader.getLrcLineInfos().lastEntry().getValue().getEndTime();
        if (recordManager.getCurPosition() < first - 3000) {
            recordManager.seek((int) (first - 3000), (int) all);
            manyLineLyricsView.seekto(first - 3000);
            pitchView.startAt(first - 3000);
        }
        jump_rl.setVisibility(View.GONE);
    }

    private void showMusicSetting(boolean advanced) {
        // The popup is built once and reused, so its three listeners are attached only once.
        if (musicSettingPopup == null) {
            musicSettingPopup = new MusicSettingPopup(this, true);
            musicSettingPopup.setOnMusicListener(new AccompVolumeListener(this));
            musicSettingPopup.setOnPersionListener(new EarVolumeListener(this));
            musicSettingPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        if (musicSettingPopup.isShowing()) {
            return;
        }
        // advanced is true only when opened from beauty_tv. Recording pauses before the popup
        // appears.
        musicSettingPopup.setAdvancedVisible(advanced);
        popupShowing = true;
        pauseSing();
        musicSettingPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        CommonUtils.buildDialog(this, "提示", "确定要退出录制吗？", "退出", "取消", new BackPressDialogListener(this), null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled here. Result 101 restarts the session; any other result
        // also closes this screen.
        if (requestCode != 2) {
            return;
        }
        if (resultCode == 101) {
            // 完成页选择重唱
            resetSing();
            // The lyric view is re-initialised and given the cached reader again, because
            // resetSing released it.
            manyLineLyricsView.initLrcData();
            LyricsReader reader = LyricsManager.getInstance(this).getReader(songInfo.getLyricsHash());
            if (reader != null) {
                manyLineLyricsView.setLyricsReader(reader);
            }
            // startSing proceeds only if recordManager is null at this point.
            startSing();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // This cleanup runs on every exit path, including the failure branches that call finish()
        // before recording has started.
        if (recordManager != null) {
            recordManager.setRecordListener(null);
            recordManager.stopThread();
            recordManager = null;
        }
        if (musicSettingPopup != null && musicSettingPopup.isShowing()) {
            // Removing the dismiss listener first keeps PopupDismissListener from running for this
            // dismissal.
            musicSettingPopup.setOnDismissListener(null);
            musicSettingPopup.dismiss();
        }
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacks(updateRunnable);
        }
        super.finish();
    }
}
