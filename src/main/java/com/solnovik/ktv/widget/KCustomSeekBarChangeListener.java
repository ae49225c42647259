/*
 * Relays the inner SeekBar's callbacks to KCustomSeekBar.seekBarListener, gated by trackTouch. A
 * drag start cancels any pending reset and moves trackTouch from -1 to 0. A drag stop reports
 * while trackTouch is 0 and posts resetTouchRunnable after resetDelay.
 */
package com.solnovik.ktv.widget;

import android.widget.SeekBar;

public class KCustomSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final KCustomSeekBar seekBar;

    KCustomSeekBarChangeListener(KCustomSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes are passed on only while trackTouch is 0, that is, during a drag or
        // before the delayed reset runs.
        if (this.seekBar.trackTouch == 0 && this.seekBar.seekBarListener != null) {
            this.seekBar.seekBarListener.onProgressChanged(this.seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seekBar.isTracking = true;
        // Removing the pending reset first means a new drag within resetDelay finds trackTouch
        // still 0, so the start is not reported a second time.
        this.seekBar.handler.removeCallbacks(this.seekBar.resetTouchRunnable);
        if (this.seekBar.trackTouch == -1) {
            this.seekBar.setTrackTouch(0);
            if (this.seekBar.seekBarListener != null) {
                this.seekBar.seekBarListener.onStartTrackingTouch(this.seekBar);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.seekBar.isTracking = false;
        if (this.seekBar.trackTouch == 0) {
            if (this.seekBar.seekBarListener != null) {
                this.seekBar.seekBarListener.onStopTrackingTouch(this.seekBar);
            }
            // Posted only when trackTouch is 0, so a stop with no counted start neither notifies
            // the listener nor schedules a reset.
            this.seekBar.handler.postDelayed(this.seekBar.resetTouchRunnable, this.seekBar.resetDelay);
        }
    }
}
