/*
 * Dialog listener that acts only on the positive button. It sets SingApplication.versionCode2 to
 * 3, opens the pay dialog with the fragment's FragmentManager and hides the fragment's room gift
 * layout.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.CommonUtils;

public class ImConversationOkListener implements DialogInterface.OnClickListener {
  final ImConversationBaseFragment fragment;

  ImConversationOkListener(ImConversationBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Negative and neutral clicks fall through with no effect.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      SingApplication.versionCode2 = 3;
      CommonUtils.showPayDialogNoCallback(fragment.getFragmentManager());
      fragment.roomGiftLayoutView.hide();
    }
  }
}
