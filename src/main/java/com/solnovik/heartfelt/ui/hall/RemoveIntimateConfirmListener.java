/*
 * Confirmation-dialog listener that asks the intimate fragment's request object to remove one
 * intimate user, the one fixed when the listener was built.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

import com.solnovik.heartfelt.bean.IntimateListBean;

public class RemoveIntimateConfirmListener implements DialogInterface.OnClickListener {
  final ImIntimateFragment fragment;
  final IntimateListBean.IntimateBean bean;

  RemoveIntimateConfirmListener(ImIntimateFragment fragment, IntimateListBean.IntimateBean bean) {
    this.fragment = fragment;
    this.bean = bean;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      fragment.intimateRequest.removerIntimateUser(bean.intimacyUid);
    }
  }
}
