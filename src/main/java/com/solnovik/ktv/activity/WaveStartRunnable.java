/*
 * When run, starts the host activity's wave animation only if it is not already running.
 */
package com.solnovik.ktv.activity;

public class WaveStartRunnable implements Runnable {

final KtvStreamCallback host;

 WaveStartRunnable(KtvStreamCallback host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (!host.activity.wave.isRunning()) {
      host.activity.wave.start();
    }
  }
}
