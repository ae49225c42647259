/*
 * Listener for the confirm dialog that ShareResultHandler shows when the QQ client is missing;
 * only the positive button acts, finishing the handler's activity, and other buttons leave it
 * open.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;

public class ShareQqDialogListener implements DialogInterface.OnClickListener {
  final ShareResultHandler handler;

  ShareQqDialogListener(ShareResultHandler handler) {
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
