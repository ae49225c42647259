package com.solnovik.heartfelt.ui.fragment;

import android.content.DialogInterface;

import com.solnovik.heartfelt.bean.CashoutAmountBean;

public class CashOutConfirmListener implements DialogInterface.OnClickListener {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  CashOutConfirmListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .on-click


  @Override public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {

      String cashoutAmount = "";
      String cashoutAmount2 = "";
      // Only the first selected amount is used. If none is selected, both amounts stay "".
      for (CashoutAmountBean.AmountBean bean : fragment.amounts) {
        if (bean.isSelected) {
          cashoutAmount = bean.beforeTax;
          // If afterTax lacks "税后", cashoutAmount2 stays "".
          if (bean.afterTax.contains("税后")) {
            cashoutAmount2 = bean.afterTax.replace("税后", "");
          }
          break;
        }
      }

      String val = "";
      // If both layouts are selected, Alipay wins because it is checked last. If neither is
      // selected, val stays "".
      if (fragment.wxLayout.isSelected()) {

        val = fragment.wxHeadInfo.accountId;
      }

      if (fragment.aliLayout.isSelected()) {

        val = fragment.aliUserInfo.id;
      }

      // Shown only if a dialog exists and is not already showing.
      if (fragment.loadingDialog != null && !fragment.loadingDialog.isShowing()) {
        fragment.loadingDialog.show();
      }

      fragment.singRequest.cashout(cashoutAmount, cashoutAmount2, val);
    }

    // Dismissed for every button.
    dialog.dismiss();
  }

  //endregion
}
