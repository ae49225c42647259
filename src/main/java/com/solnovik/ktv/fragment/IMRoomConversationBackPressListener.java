/*
 * Back handler for the conversation screen: when the child back stack has more than one entry it
 * pops one and then calls releaseConversation; with one entry or none it does nothing.
 */
package com.solnovik.ktv.fragment;

import com.solnovik.heartfelt.ui.hall.ImConversationBaseFragment;

public class IMRoomConversationBackPressListener implements ImConversationBaseFragment.BackPressClickListener {
  final IMRoomFragment fragment;

  IMRoomConversationBackPressListener(IMRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBackClicked() {
    if (fragment.getChildFragmentManager().getBackStackEntryCount() > 1) {
      fragment.getChildFragmentManager().popBackStack();
      fragment.releaseConversation();
    }
  }
}
