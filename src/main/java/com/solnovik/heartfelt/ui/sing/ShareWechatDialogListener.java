/*
 * Listener for the confirm dialog shown when the WeChat client is missing or lacks support; the
 * positive button finishes the handler's activity and any other button does nothing.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;

public class ShareWechatDialogListener implements DialogInterface.OnClickListener {
  final ShareResultHandler  handler;

  ShareWechatDialogListener(ShareResultHandler  handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    switch (i) {
      case DialogInterface.BUTTON_POSITIVE:
        handler.activity.finish();
        break;
    }
  }
}
