/*
 * Returns the seek bar's trackTouch to -1 through setTrackTouch.
 */
package com.solnovik.ktv.widget;

public class KCustomSeekBarTouchReset implements Runnable {

    private final KCustomSeekBar seekBar;

    KCustomSeekBarTouchReset(KCustomSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.setTrackTouch(-1);
    }
}
