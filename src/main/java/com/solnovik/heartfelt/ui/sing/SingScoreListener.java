/*
 * Passes live scoring results to the sing screen's pitch view and keeps the latest score in a
 * field; volume levels are posted to the work handler.
 */
package com.solnovik.heartfelt.ui.sing;

import com.eldanex.sing.lib.score.ScoreCalculator;

import app.util.Logger;

public class SingScoreListener implements ScoreCalculator.ScoreListener {

    final SingActivity activity;
    int score;

    SingScoreListener(SingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScoreUpdate(int currentScore, long mediaTime) {
        Logger.info("xie", "score = " + currentScore);
        // Scores above 10 mark a hit at that media time, e.g. 11 marks one and 10 does not.
        if(currentScore > 10 ){
            activity.pitchView.markHit(mediaTime);
        }
        // Every update overwrites score, low ones included.
        score = currentScore;
    }

    @Override
    public void onPitchChanged(int pitch) {
        activity.pitchView.setPitch(pitch);
    }

    @Override
    public void onPitchShown(int mPitch) {
        activity.pitchView.showPitch(mPitch);
    }

    @Override
    public void onVolumeChanged(float mAudioLevel) {
        activity.mWorkHandler.post(new VolumeUpdateRunnable(this,mAudioLevel));
    }

}
