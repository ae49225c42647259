/*
 * Receives the number from AuthNumRequester for CashOutRealNameListener and, on success, starts
 * the phone-binding check with that number.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.util.Log;

import com.solnovik.heartfelt.ui.personal.AuthNumRequester;
import com.solnovik.heartfelt.ui.personal.PhoneBindManager;

public class AuthNumCallback implements AuthNumRequester.GetAuthNumCallback {

  //region .fields

  final CashOutRealNameListener outer;

  //endregion

  //region .ctor

  AuthNumCallback(CashOutRealNameListener outer) {
    this.outer = outer;
  }

  //endregion

  //region .auth-num-callback


  @Override public void onSuccess(int num) {

    // The number travels into PhoneBindResultListener, which uses it to choose the next screen.
    PhoneBindManager.getInstance().requestPhoneBind(new PhoneBindResultListener(this, num));
  }


  @Override public void onFailure(int code, String msg) {
    // Failure is only logged, so the user sees no message.
    Log.e("ddddd", "获取实名认证次数失败");
  }

  //endregion
}
