/*
 * A Runnable built for a PhoneRegisterVerificationDialog. When run, it toggles the soft keyboard
 * through CommonUtils using the application context rather than the dialog.
 */
package com.solnovik.heartfelt.ui.launch;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.CommonUtils;

public class PhoneRegisterDialogRunnable implements Runnable {
  final PhoneRegisterVerificationDialog dialog;

  PhoneRegisterDialogRunnable(PhoneRegisterVerificationDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    CommonUtils.toggleKeyboard(SingApplication.getInstance());
  }
}
