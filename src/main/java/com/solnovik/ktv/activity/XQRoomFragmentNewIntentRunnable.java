/*
 * Marks the fragment as logged in, releases any existing room server and clears the reference,
 * then enters the room again, so each new intent starts on a new server.
 */
package com.solnovik.ktv.activity;

import app.util.Logger;

public class XQRoomFragmentNewIntentRunnable implements Runnable {
  final XQRoomFragment fragment;

  XQRoomFragmentNewIntentRunnable(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.isLoggedIn = true;
    if (fragment.roomServer != null) {
      Logger.c("xie9","-onNewIntent--mXQRoomServer.release()----");
      fragment.roomServer.release();
      fragment.roomServer = null;
    }
    fragment.enterRoom();
  }
}
