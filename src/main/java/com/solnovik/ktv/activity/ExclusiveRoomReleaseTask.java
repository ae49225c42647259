package com.solnovik.ktv.activity;

import app.util.Logger;

/**
 * Runnable that sets the activity's exit flag, releases and clears its room server if one exists,
 * and then calls enterRoom.
 */
public class ExclusiveRoomReleaseTask implements Runnable {
  final ExclusiveRoomActivity activity;

  ExclusiveRoomReleaseTask(ExclusiveRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Release the current room server before entering the room again
    activity.exitSent = true;
    // The null check lets this task run even when no server exists, and enterRoom is still called
    // in that case.
    if (activity.xqRoomServer != null) {
      Logger.log("xie9", "-onNewIntent--mXQRoomServer.release()----");
      activity.xqRoomServer.release();
      // The field is cleared after release, so later reads such as ExclusiveKickoutListener's see
      // null rather than a released server.
      activity.xqRoomServer = null;
    }
    activity.enterRoom();
  }
}
