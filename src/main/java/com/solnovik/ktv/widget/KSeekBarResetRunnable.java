/*
 * Runnable that sets KSeekBar's trackTouch back to -1, so the next touch is reported as a new
 * track start.
 */
package com.solnovik.ktv.widget;

public class KSeekBarResetRunnable implements Runnable {
    private final KSeekBar seekBar;

    KSeekBarResetRunnable(KSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.setTrackTouch(-1);
    }
}
