/*
 * Runnable that writes a log line and then sets the owner WaveView's running flag to false.
 */
package com.solnovik.ktv.widget;

import android.util.Log;

/**
 * Wave信号拌停止动画的任务
 */

public class WaveStopTask implements Runnable {
    final WaveView owner;

    WaveStopTask(WaveView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.i("xie000", "-stopRunnale---");
        owner.running = false;
    }
}
