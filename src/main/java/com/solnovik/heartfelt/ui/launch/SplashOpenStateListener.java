package com.solnovik.heartfelt.ui.launch;

import com.fm.openinstall.g.a_2;
import com.fm.openinstall.model.AppData;

import app.util.Logger;

public class SplashOpenStateListener extends a_2 {
  final SplashActivity activity;

  SplashOpenStateListener(SplashActivity activity) {
    this.activity = activity;
  }

  /**
   * The install data is sent through reqIsOpenState before handleLaunchParams. The whole AppData
   * is logged at debug level.
   */
  @Override
  public void a(AppData appData) {
    String params = appData.getData();
    Logger.debug("OpenInstall", "getInstall : installData = " + appData.toString());
    activity.request.reqIsOpenState(params);

    activity.handleLaunchParams();
  }
}
