/*
 * Stores the audio effect picked in the effect list on the recording-completed screen and applies
 * it to the playback player if one exists.
 */
package com.solnovik.heartfelt.ui.sing;

import com.eldanex.media.EffectType;
import com.solnovik.heartfelt.adapter.EffectTypeAdapter;

public class EffectSelectedListener implements EffectTypeAdapter.OnEffectSelectedListener {

    final RecordingCompletedActivity activity;

    EffectSelectedListener(RecordingCompletedActivity activity){
        this.activity = activity;
    }
    @Override
    public void onEffectSelected(EffectType selected) {
        // The effect is saved first, so the choice is kept in the activity even while player is
        // null.
        activity.effectType = selected;
        if (activity.player != null) {
            activity.player.setEffectType(activity.effectType);
        }
    }
}
