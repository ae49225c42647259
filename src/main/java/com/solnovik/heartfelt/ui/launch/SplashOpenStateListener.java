/*
 * An OpenInstall install callback for the splash screen. It logs the install data and passes the
 * data string to the activity's request through reqIsOpenState. Only after that does it have the
 * activity handle its launch parameters.
 */
package com.solnovik.heartfelt.ui.launch;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

import app.util.Logger;

public class SplashOpenStateListener extends AppInstallAdapter {
  final SplashActivity activity;

  SplashOpenStateListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInstall(AppData appData) {
    String params = appData.getData();
    Logger.debug("OpenInstall", "getInstall : installData = " + appData.toString());
    activity.request.reqIsOpenState(params);

    activity.handleLaunchParams();
  }
}
