/*
 * Handles an Alipay authorization result for CashOutFragment: a success status and code with an
 * auth code start a user-info request through the fragment's singRequest, and any other result
 * shows a toast.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.text.TextUtils;

import com.solnovik.heartfelt.utils.AlipayHelper;
import com.solnovik.heartfelt.utils.ToastUtils;

public class AliAuthResultListener implements AlipayHelper.AliAuthCallBack {

  //region .fields

  final CashOutFragment fragment;

  //endregion

  //region .ctor

  AliAuthResultListener(CashOutFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .ali-auth-call-back


  @Override public void onAuthResult(AlipayHelper.AuthResult authResult) {
    // 判断resultStatus 为“9000”且result_code
    // 为“200”则代表授权成功
    if (TextUtils.equals(authResult.getResultStatus(), "9000")
        && TextUtils.equals(authResult.getResultCode(), "200")) {

      String authCode=authResult.getAuthCode();
      // A success result without an auth code ends here, with no request and no toast.
      if (authCode!=null){
        fragment.singRequest.getAliUserInfo(authCode);
      }
    } else {
      // 其他状态值则为授权失败
      if(TextUtils.isEmpty(authResult.getAuthCode())){
        // On failure, an empty auth code is reported as a cancellation rather than as a failure.
        ToastUtils.showToast(fragment.getContext(), "授权取消");
      }else {
        ToastUtils.showToast(fragment.getContext(), String.format("授权失败_authCode:%s", authResult.getAuthCode()));
      }
    }
  }

  //endregion
}
