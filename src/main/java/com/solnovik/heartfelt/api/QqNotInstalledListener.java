/*
 * Button handler for the QQ-missing prompt built in QqShare. Pressing any button only dismisses
 * the dialog.
 */
package com.solnovik.heartfelt.api;

import android.content.DialogInterface;

public class QqNotInstalledListener implements DialogInterface.OnClickListener {
   final QqShare share;

   QqNotInstalledListener(QqShare share) {
      this.share = share;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
