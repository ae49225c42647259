/*
 * Runnable that invalidates the held WaveView when run, so the view is redrawn.
 */
package com.solnovik.ktv.widget;

public class WaveRedrawTask implements Runnable {

    final WaveView waveView;

    WaveRedrawTask(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void run() {
        waveView.invalidate();
    }
}
