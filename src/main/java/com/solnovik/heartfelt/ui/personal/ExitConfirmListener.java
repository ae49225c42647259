/*
 * Click handler for an exit dialog over AuthInfoEditActivity: the positive button only dismisses
 * the dialog, the negative button dismisses it and also finishes the activity, and any other
 * button does nothing.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;

public class ExitConfirmListener implements DialogInterface.OnClickListener{
  final AuthInfoEditActivity activity;

  ExitConfirmListener(AuthInfoEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which){
    switch (which){
      case DialogInterface.BUTTON_POSITIVE:
        dialog.dismiss();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        dialog.dismiss();
        this.activity.finish();
        break;
    }
  }
}
