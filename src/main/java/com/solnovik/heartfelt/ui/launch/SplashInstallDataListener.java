/*
 * A wake-up callback from the OpenInstall SDK for the splash screen. It stores the wake-up data
 * string as RuntimeState.accountName, then lets the activity handle its launch parameters. If
 * RuntimeState.taskId is positive after that and the hall socket is connected, it queries that
 * room so the user can enter it. Finally it logs the data.
 */
package com.solnovik.heartfelt.ui.launch;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.socket.HallServer;

import app.util.Logger;

public class SplashInstallDataListener extends AppWakeUpAdapter {
  final SplashActivity activity;

  SplashInstallDataListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onWakeUp(AppData appData) {
    final String channel = appData.getChannel();
    RuntimeState.accountName = appData.getData();

    activity.handleLaunchParams();

    if (RuntimeState.taskId > 0) {
      Logger.info("shell", "跳转到歌房");
      if (HallServer.getInstance().isConnected()) {
        RoomNavigator.queryRoomInfo(activity, RuntimeState.taskId, 22, "分享进房间");
      }
    }

    Logger.info("shell", "INVITEJSON==" + appData.getData());

  }
}
