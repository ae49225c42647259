/*
 * Seek bar callbacks for the music volume of a music settings popup. Live progress changes only
 * notify the popup's music listener. Releasing the thumb also saves progress/max as the music
 * volume. When no music listener is set, nothing is saved or reported.
 */
package com.solnovik.heartfelt.widget;

import com.solnovik.heartfelt.utils.TimeFormatter;

public class SecondSeekBarListener implements MusicSeekBar.OnMusicListener {
    final MusicSettingPopup popup;

    SecondSeekBarListener(MusicSettingPopup musicSettingPopup) {
        this.popup = musicSettingPopup;
    }

    @Override
    public void onStartTrackingTouch(MusicSeekBar musicSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(MusicSeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (popup.musicListener != null) {
            // Float division keeps the fraction: progress 30 of max 100 saves 0.3 instead of
            // truncating to 0.
            popup.config.setMusicVolume(((float) progress) / ((float) seekBar.getMax())).save();
            popup.musicListener.onMusicChanged(progress, seekBar.getMax());
        }
    }

    @Override
    public void onProgressChanged(MusicSeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (popup.musicListener != null) {
            popup.musicListener.onMusicChanged(progress, seekBar.getMax());
        }
    }

    @Override
    public String getProgressText() {
        // The text is built from the popup's personSeekBar progress through TimeFormatter.
        return TimeFormatter.format(popup.personSeekBar.getProgress());
    }

    @Override
    public String getHintText() {
        return null;
    }
}
