/*
 * Click handler for the user agreement dialog on the splash screen. A button value of 1 saves
 * acceptance in shared preferences and then continues the startup flow. A value of 2 finishes the
 * activity, and any other value does nothing.
 */
package com.solnovik.heartfelt.ui.launch;

import android.content.DialogInterface;

import app.util.SharedPrefsHelper;

public class UserAgreementDialogListener implements DialogInterface.OnClickListener {
  final SplashActivity activity;

  UserAgreementDialogListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // "接受"
    if (which == 1) {
      SharedPrefsHelper.putBoolean2(activity, "first_boot", "sp_is_accept_user_agreement", true);
      activity.startupFlow();
    } else if (which == 2) {
      // "拒绝"退出APP
      activity.finish();
    }
  }
}
