/*
 * Bridges ScoreCalculator events to the KTV room's pitch view and to the live room. Pitch and
 * moment-score events always reach the view. Total score is shown only once ranking passes 10, and
 * each moment score is also sent as side info through the ZegoRoomManager singleton.
 */
package com.solnovik.ktv.activity;

import com.eldanex.sing.lib.score.ScoreCalculator;
import com.solnovik.ktv.live.ZegoRoomManager;

public class KtvRoomScoreListener implements ScoreCalculator.ScoreListener {
    final KtvRoomActivity activity;

    KtvRoomScoreListener(KtvRoomActivity ktvRoomActivity) {
        this.activity = ktvRoomActivity;
    }

    @Override
    public void onPitchChanged(int frequency) {
        this.activity.pitchView.updatePitch(frequency);
    }

    @Override
    public void onScoreChanged(int ranking, long score) {
        // The check is strictly greater than 10: a ranking of 10 leaves the shown score unchanged,
        // while 11 updates it.
        if (ranking > 10) {
            this.activity.pitchView.updateScore(score);
        }
    }

    /**
     * Volume events are deliberately ignored.
     */
    @Override
    public void onVolumeChanged(float level) {
    }

    @Override
    public void onScoreLevelChanged(int momentScore) {
        this.activity.pitchView.showMomentScore(momentScore);
        // The side info is "score" followed by the number, for example 85 becomes "score85".
        ZegoRoomManager.getInstance().sendSideInfo("score" + momentScore);
    }
}
