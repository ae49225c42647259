/*
 * Receives recorder lifecycle events for the sing screen and mirrors them to the audio action
 * channel, the pitch view and the activity. On start it syncs the playback state and starts the
 * pitch view; progress updates the stored position; at the end it tears down the recorder and
 * posts the completion step; error code 1 ends the screen.
 */
package com.solnovik.heartfelt.ui.sing;

import android.text.Html;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.sing.lib.GGRecordManager;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import app.util.Logger;

public class SingRecordListener implements GGRecordManager.RecordListener {

    final SingActivity activity;


    SingRecordListener(SingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRecordEnd(long nChunkTime, long ktvDurationMS, float gain, int scoreTotal, int duration, String scoreDetail) {
        // The listener is detached and recordManager nulled first, so activity code that runs
        // afterwards, including lyric taps, sees no recorder.
        activity.recordManager.setRecordListener(null);
        activity.recordManager = null;
        activity.pitchView.stop();
        AudioActionSender.sendClearPlaylist();
        Logger.debug("xie", "---onRecordEnd---realDuration--" + (ktvDurationMS));
        // The scoring and timing values are handed to the work handler in a StartCompletedRunnable
        // instead of being handled on this callback's thread.
        activity.mWorkHandler.post(new StartCompletedRunnable(this,gain,nChunkTime,scoreTotal,duration,scoreDetail));
    }

    @Override
    public void onPlayProgress(long curPosition) {
        activity.songInfo.setPlayPosition((int) curPosition);
        AudioActionSender.sendPauseSong(activity.songInfo);
    }

    @Override
    public void onRecordStart() {
        AudioActionSender.sendStop(false);
        AudioActionSender.sendPlayNow(activity.songInfo);
        // The duration is set before sendPlaySong, so the song info that is sent carries it.
        activity.songInfo.setDuration(activity.recordManager.getDuration());
        AudioActionSender.sendPlaySong(activity.songInfo);
        activity.pitchView.start(activity.recordManager.getCurPosition());
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onRecordError(int error) {
        // Only error 1 is handled; other codes are ignored.
        if (error == 1){
            activity.mWorkHandler.post(() -> {
                // With no recorder, a toast is shown and the activity finishes at once; otherwise
                // the listener is detached and a permission dialog appears, and dismissing it
                // finishes the activity.
                if (activity.recordManager == null) {
                    ToastUtils.showLongToast(activity,"歌曲资源加载失败");
                    activity.finish();
                } else {
                    activity.recordManager.setRecordListener(null);
                    DialogDismissCallBacks.OnDialogDismissCallBack dismiss = () -> activity.finish();
                    CommonUtils.buildDialog(activity, "权限申请", Html.fromHtml(activity.mContext.getString(R.string.record_audio_permission_denied)), "", "好的", null, dismiss, false);
                }
            });
        }
    }
}
