/*
 * Calls setUiState(1) on the KTV room activity each time it is run.
 */
package com.solnovik.ktv.activity;

public class KtvRoomActivityRefreshRunnable implements Runnable {
  final KtvRoomActivity activity;

  KtvRoomActivityRefreshRunnable(KtvRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.setUiState(1);
  }
}
