/*
 * Handles the pay dialog's buttons: positive runs DeviceUtils.onConfirm with the application
 * context and dismisses, negative only dismisses, and any other button is ignored.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.DeviceUtils;

public class PayDialogClickListener implements DialogInterface.OnClickListener {

  //region .fields

  final PayDialogFragment fragment;

  //endregion

  //region .ctor

  PayDialogClickListener(PayDialogFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .click事件


  @Override public void onClick(DialogInterface dialog, int which) {

    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:// "确认"按钮
        // The application context is passed, so this call does not need PayDialogFragment to be
        // attached.
        DeviceUtils.onConfirm(SingApplication.getInstance().getApplicationContext());
        dialog.dismiss();
        break;
      case DialogInterface.BUTTON_NEGATIVE:// "取消"按钮取消对话框
        dialog.dismiss();
        break;
      default:
        break;
    }
  }

  //endregion
}
