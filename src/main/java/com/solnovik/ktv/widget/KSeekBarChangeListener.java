/*
 * Translates SeekBar events into KSeekBar's trackTouch value. A touch start moves it from -1 to 0
 * and reports onTrackStart, progress changes are reported only while it is 0, and a touch stop
 * reports onTrackStop and schedules resetRunnable after resetDelay to return it to -1.
 */
package com.solnovik.ktv.widget;

import android.widget.SeekBar;

public class KSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final KSeekBar seekBar;

    KSeekBarChangeListener(KSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.seekBar.trackTouch == 0 && this.seekBar.changeCallback != null) {
            this.seekBar.changeCallback.onProgress(this.seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seekBar.touching = true;
        // Cancelling a pending reset means a new touch within resetDelay keeps trackTouch at 0. In
        // that case no second onTrackStart is reported.
        this.seekBar.handler.removeCallbacks(this.seekBar.resetRunnable);
        if (this.seekBar.trackTouch == -1) {
            this.seekBar.setTrackTouch(0);
            if (this.seekBar.changeCallback != null) {
                this.seekBar.changeCallback.onTrackStart(this.seekBar);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.seekBar.touching = false;
        if (this.seekBar.trackTouch == 0) {
            if (this.seekBar.changeCallback != null) {
                this.seekBar.changeCallback.onTrackStop(this.seekBar);
            }
            this.seekBar.handler.postDelayed(this.seekBar.resetRunnable, this.seekBar.resetDelay);
        }
    }
}
