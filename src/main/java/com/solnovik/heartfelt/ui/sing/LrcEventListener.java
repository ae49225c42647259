/*
 * Turns touch events on the sing screen's scrolling lyrics into recorder control: a tap pauses or
 * resumes, a drag seeks, and the start callback resumes recording at the lyrics position. It reads
 * owner.activity.recordManager on every event, so it follows whatever manager the activity holds
 * at that moment, including none.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.entity.AudioActionSender;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import app.util.Logger;

public class LrcEventListener implements ManyLyricsView.OnLrcClickListener {

    final LyricsInitRunnable owner;

    LrcEventListener(LyricsInitRunnable owner){
        this.owner = owner;
    }
    @Override
    public void onLrcClick() {
        // There are three cases: a running, paused recorder resumes through the lyrics view; a
        // running, active one pauses; and one whose thread is neither running nor alive is
        // started. With no recorder, a tap does nothing.
        if (owner.activity.recordManager != null && owner.activity.recordManager.isRunning()) {
            if(owner.activity.recordManager.isPause()){
                owner.activity.manyLineLyricsView.pauseToPlay();
            }else{
                //暂停录音
                owner.activity.pitchView.pause();
                owner.activity.recordManager.setIsPause(true);
                AudioActionSender.sendShowPauseTips(true);
            }
        } else if (owner.activity.recordManager != null && !owner.activity.recordManager.isRunning() && !owner.activity.recordManager.isAlive()) {
            owner.activity.recordManager.startThread();
        }
    }

    @Override
    public void onLrcSeek(long seekProgress, long allDuration) {
        Logger.debug("seek","---onLrcSeek----bgmProgress------------" + seekProgress);
        Logger.debug("seek","---onLrcSeek----bgmProgress------------" + allDuration);
        // Seeks are ignored once the activity is finishing.
        if(owner.activity.isFinishing()) return;
        //录音暂停
        owner.activity.pitchView.pause();
        if (owner.activity.recordManager != null) {
            // Both long values are cast to int milliseconds before seeking.
            owner.activity.recordManager.seek((int)seekProgress,(int)allDuration);
            owner.activity.recordManager.setIsPause(false);
            // The order is: seek, clear the pause flag, call pauseRecorder, then send the song
            // state out; recording resumes from onStartRecorder.
            owner.activity.recordManager.pauseRecorder();
            AudioActionSender.sendPlaySong(owner.activity.songInfo);
        }
    }

    @Override
    public void onStartRecorder() {
        // The lyrics move to one past the recorder position, e.g. 12000 becomes 12001; without a
        // recorder, the view re-seeks to its own progress.
        owner.activity.manyLineLyricsView.seekto(owner.activity.recordManager == null?owner.activity.manyLineLyricsView.getProgress():owner.activity.recordManager.getCurPosition()+1);
        // 开始录音
        if (owner.activity.recordManager != null) {
            owner.activity.recordManager.resumeRecorder();
            owner.activity.pitchView.resume(owner.activity.recordManager.getCurPosition());
        }
    }
}
