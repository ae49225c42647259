/*
 * Seek bar callbacks that report to the popup's person listener. Each change forwards the progress
 * of the popup's musicSeekBar together with this bar's max. Releasing the thumb first saves that
 * ratio as the person volume. Without a person listener nothing is reported or saved.
 */
package com.solnovik.heartfelt.widget;

import com.solnovik.heartfelt.utils.TimeFormatter;

public class SeekBarListener implements MusicSeekBar.OnMusicListener {
    final MusicSettingPopup popup;

    SeekBarListener(MusicSettingPopup musicSettingPopup) {
        this.popup = musicSettingPopup;
    }

    @Override
    public void onStartTrackingTouch(MusicSeekBar musicSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(MusicSeekBar seekBar) {
        // Progress comes from popup.musicSeekBar while max comes from the bar passed in. For
        // example, 50 with max 200 saves 0.25.
        int progress = popup.musicSeekBar.getProgress();
        if (popup.personListener != null) {
            popup.config.setPersonVolume(((float) progress) / ((float) seekBar.getMax())).save();
            popup.personListener.onPersonChanged(progress, seekBar.getMax());
        }
    }

    @Override
    public void onProgressChanged(MusicSeekBar seekBar) {
        int progress = popup.musicSeekBar.getProgress();
        if (popup.personListener != null) {
            popup.personListener.onPersonChanged(progress, seekBar.getMax());
        }
    }

    @Override
    public String getProgressText() {
        // The text shows popup.musicSeekBar's progress formatted by TimeFormatter.
        return TimeFormatter.format(popup.musicSeekBar.getProgress());
    }

    @Override
    public String getHintText() {
        return null;
    }
}
