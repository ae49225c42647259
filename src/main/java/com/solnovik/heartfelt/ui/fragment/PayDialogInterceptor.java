package com.solnovik.heartfelt.ui.fragment;

import com.solnovik.heartfelt.logic.SuPeiManager;

/**
 * Reports interception to SuPeiManager for as long as the pay dialog fragment has isStopped set.
 */
public class PayDialogInterceptor implements SuPeiManager.SupeiInteceptor {

  //region .fields

  final PayDialogFragment fragment;

  //endregion

  //region .ctor

  PayDialogInterceptor(PayDialogFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .intercept


  @Override public boolean shouldIntercept() {

    return fragment.isStopped;
  }

  //endregion
}
