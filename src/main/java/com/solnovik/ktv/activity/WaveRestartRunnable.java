/*
 * When run, starts the host activity's wave animation, skipping the call if it is already running.
 */
package com.solnovik.ktv.activity;

public class WaveRestartRunnable implements Runnable {

final KtvStreamCallback host;

 WaveRestartRunnable(KtvStreamCallback host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (!host.activity.wave.isRunning()) {
      host.activity.wave.start();
    }
  }
}
