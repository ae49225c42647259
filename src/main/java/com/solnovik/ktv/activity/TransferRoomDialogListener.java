/*
 * On the positive button, asks the room manager to switch to an exclusive room (operation 1), but
 * only if a female or a male guest is on the mic. Otherwise it shows a toast saying there is no
 * guest on the mic, so the switch is not possible. The toast uses the application context, so it
 * does not depend on the fragment.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.room.XiangQinRoomManager;

public class TransferRoomDialogListener implements DialogInterface.OnClickListener {

final XQRoomFragment fragment;

 TransferRoomDialogListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      if (XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ||
              XiangQinRoomManager.getInstance().getMaleGuestUser() != null) {
        XiangQinRoomManager.getInstance().sendVipRoomOpt(1);
      } else {
        ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "暂无在麦嘉宾，无法转专属房");
      }
    }
  }
}
