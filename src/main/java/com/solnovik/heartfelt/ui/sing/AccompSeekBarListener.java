/*
 * Maps the accompaniment slider on the recording-completed screen onto the mixer's music volume as
 * a 0..1 ratio of progress to max. It applies the volume live while dragging and also stores it in
 * activity.musicVolume when the drag ends; with no mixer, neither happens.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.widget.MusicSeekBar;

public class AccompSeekBarListener implements MusicSeekBar.OnMusicListener {

    final RecordingCompletedActivity activity;


    AccompSeekBarListener(RecordingCompletedActivity activity){
        this.activity = activity;
    }

    @Override
    public String getHintText() {
        return null;
    }

    @Override
    public String getTimeText() {
        return null;
    }

    @Override
    public void onSeekStart(MusicSeekBar seekBar) {
    }

    @Override
    public void onSeekProgress(MusicSeekBar seekBar) {
        if (activity.mixer != null) {
            // The float cast keeps the fraction: progress 30 with max 100 gives 0.3 rather than
            // integer 0.
            float v = ((float) seekBar.getProgress()) / seekBar.getMax();
            activity.mixer.setMusicVolume(v);
        }
    }

    @Override
    public void onSeekStopped(MusicSeekBar seekBar) {
        if (activity.mixer != null) {
            float v = ((float) seekBar.getProgress()) / seekBar.getMax();
            activity.mixer.setMusicVolume(v);
            activity.musicVolume = v;
        }
    }
}
