/*
 * Final step of the cash-out real-name chain: with a bound phone it opens AuthInfoEditActivity
 * when the number from AuthNumCallback is above zero, and otherwise calls the fragment's
 * showEmpty; with no phone it opens AuthInfoEditActivity with an empty phone.
 */
package com.solnovik.heartfelt.ui.fragment;

import com.solnovik.heartfelt.ui.personal.AuthInfoEditActivity;
import com.solnovik.heartfelt.ui.personal.PhoneBindManager;

public class PhoneBindResultListener implements PhoneBindManager.PhoneBindCallback {

  //region .fields

  final AuthNumCallback outer;
  final int position;

  //endregion

  //region .ctor

  PhoneBindResultListener(AuthNumCallback outer, int position) {
    this.outer = outer;
    this.position = position;
  }

  //endregion

  //region .phone-bind-callback


  @Override public void onPhoneBound(String phone) {

    if (position > 0) {
      AuthInfoEditActivity.start(outer.outer.fragment.getContext(), phone);
    } else {
      outer.outer.fragment.showEmpty();
    }
  }


  @Override public void onNoPhone() {

    AuthInfoEditActivity.start(outer.outer.fragment.getContext(), "");
  }

  //endregion
}
