/*
 * Button handler for the WeChat-missing prompt built in WxShare. Pressing any button only
 * dismisses the dialog.
 */
package com.solnovik.heartfelt.api;

import android.content.DialogInterface;

public class WxNotInstalledListener implements DialogInterface.OnClickListener {
   final WxShare owner;

   WxNotInstalledListener(WxShare owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
