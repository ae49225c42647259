/*
 * When run, switches the host callback's activity to UI state 2.
 */
package com.solnovik.ktv.activity;

public class DelayedStateRunnable implements Runnable {

final KtvStreamCallback host;

 DelayedStateRunnable(KtvStreamCallback host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.setUiState(2);
  }
}
