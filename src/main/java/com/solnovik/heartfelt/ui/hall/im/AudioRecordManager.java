/*
 * Records a voice message into an AMR file in the app cache with MediaRecorder, driven by the
 * press, slide and release of a voice button. startRecord begins a recording and shows a popup
 * tip, willCancelRecord and continueRecord toggle whether release discards it, and stopRecord,
 * called by the caller or by the timeout, ends it; release drops a recording when the page goes
 * away. A non-null recorder marks a recording in progress, and the file, start time and cancel
 * flag belong to that one recording. The timeout runs through a main-looper handler.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.SendVoiceMsgBean;
import com.solnovik.heartfelt.utils.ToastUtils;

import app.event.EventBusHelper;
import app.util.Logger;

import io.rong.imlib.model.Conversation;

import java.io.File;

/**
 * 会话页按住说话的录音。按下开始录音并在按钮上方显示提示，上滑进入"松开取消"，松开时结束。
 * 录好的语音以 SendVoiceMsgBean 发到 EventBus，由会话页按发语音的流程发送；
 * 不足 1 秒的录音丢弃，录满 getMaxVoiceDuration() 秒自动结束。
 */
public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    /**
     * Seconds; used both for the timeout delay and as the cap on the duration sent.
     */
    private static final int MAX_VOICE_DURATION = 60;

    /**
     * Created on the first getInstance call and kept afterwards, so every caller shares one
     * recorder state.
     */
    private static AudioRecordManager instance;

    /**
     * Bound to the main looper so the timeout, and the tip dismissal in stopRecord, run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File audioFile;
    /**
     * elapsedRealtime, so changes to the wall clock do not affect the measured duration.
     */
    private long startTime;
    /**
     * True after the finger slid up far enough; stopRecord then deletes the file instead of
     * sending it.
     */
    private boolean cancelArmed;
    /**
     * Zero or less puts the tip at the top edge; see showTip.
     */
    private int anchorY;
    private PopupWindow tipPopup;
    private TextView tipText;
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * Posted once per recording and removed in stopRecord and release, so a leftover timeout
     * cannot end a later recording.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // 录满最长时长，按松开处理
            stopRecord();
        }
    };

    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    public int getMaxVoiceDuration() {
        return MAX_VOICE_DURATION;
    }

    /**
     * Screen y of the voice button; the tip is shown above it.
     */
    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId, boolean isOrigin, int extra) {
        // A second press while recording is ignored, keeping the first recording and its file.
        if (recorder != null) {
            return;
        }
        this.conversationType = conversationType;
        this.targetId = targetId;
        // Reset for each recording so a cancel armed during an earlier press does not carry over.
        cancelArmed = false;
        Context context = rootView.getContext();
        try {
            audioFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Source, then format and encoder, then output file, prepare and start: the order
            // MediaRecorder requires.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.logException(e);
            // Any failure, such as a denied microphone permission, frees the recorder and removes
            // the partial file, so recorder is null again and the next press can retry.
            releaseRecorder();
            deleteFile();
            ToastUtils.showToast(context, "录音失败，请检查录音权限");
            return;
        }
        // The clock starts only after a successful start, so setup time is not counted.
        startTime = SystemClock.elapsedRealtime();
        showTip(rootView, "手指上滑，取消发送");
        // Fires after 60 000 ms and calls stopRecord as if the finger were lifted.
        handler.postDelayed(timeoutTask, MAX_VOICE_DURATION * 1000L);
    }

    /**
     * 上滑超过距离: 松开将取消
     */
    public void willCancelRecord() {
        cancelArmed = true;
        setTipText("松开手指，取消发送", Color.RED);
    }

    /**
     * 滑回: 松开仍然发送
     */
    public void continueRecord() {
        cancelArmed = false;
        setTipText("手指上滑，取消发送", Color.WHITE);
    }

    public void stopRecord() {
        // Removed first so the timeout cannot call stopRecord a second time after a normal
        // release.
        handler.removeCallbacks(timeoutTask);
        // No recording in progress, after a failed start or an earlier stop: only the tip is
        // cleared.
        if (recorder == null) {
            dismissTip();
            return;
        }
        // Whole seconds, truncated: 1.9 s gives 1, while 0.8 s gives 0 and is rejected below.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop() throws when nothing was recorded yet
            stopped = false;
        }
        releaseRecorder();
        dismissTip();
        // A cancelled or failed stop deletes the file silently, without the too-short toast.
        if (cancelArmed || !stopped) {
            deleteFile();
            return;
        }
        if (duration < 1) {
            deleteFile();
            // The application context is used because no page or view is held here.
            ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "录音时间太短");
            return;
        }
        Logger.info(TAG, "voice to " + targetId + " " + duration + "s " + audioFile);
        // The duration is capped at 60 even if the timeout ran late: 61 s measured is sent as 60.
        EventBusHelper.getInstance().post(new SendVoiceMsgBean(Uri.fromFile(audioFile), Math.min(duration, MAX_VOICE_DURATION)));
    }

    /**
     * Called when the conversation page goes away: a recording in progress is dropped.
     */
    public void release() {
        // Unlike stopRecord nothing is sent: stop errors are ignored and a recording in progress
        // is deleted.
        handler.removeCallbacks(timeoutTask);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            releaseRecorder();
            deleteFile();
        }
        dismissTip();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
        // Cleared even when the file was already gone, so a later call finds nothing to delete.
        audioFile = null;
    }

    private void showTip(View rootView, String text) {
        // Any earlier tip is dismissed first, so at most one popup is showing.
        dismissTip();
        tipText = new TextView(rootView.getContext());
        tipText.setTextColor(Color.WHITE);
        tipText.setBackgroundColor(0xAA000000);
        tipText.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 3.0 this is 48 px.
        int padding = (int) (16 * rootView.getResources().getDisplayMetrics().density);
        tipText.setPadding(padding, padding, padding, padding);
        tipText.setText(text);
        tipPopup = new PopupWindow(tipText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            // The tip's top sits at half the anchor's screen y: anchor 1600 gives 800, and 0 or
            // less gives the top edge.
            int y = anchorY > 0 ? anchorY / 2 : 0;
            tipPopup.showAtLocation(rootView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        } catch (Exception e) {
            // A failure to show the tip is only logged; the recording goes on without it.
            Logger.logException(e);
        }
    }

    private void setTipText(String text, int color) {
        // Does nothing when no tip exists, for example after a failed start.
        if (tipText != null) {
            tipText.setText(text);
            tipText.setTextColor(color);
        }
    }

    private void dismissTip() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        // Both references are cleared even if the popup was not showing, so setTipText then does
        // nothing.
        tipPopup = null;
        tipText = null;
    }
}
