/*
 * Opens a tapped conversation inside IMRoomFragment: copies the item's target id, title and
 * conversation type into a Bundle under the keys targetId, mTitle and conversationType, then sets
 * it as conversationFragment's arguments.
 */
package com.solnovik.ktv.fragment;

import android.os.Bundle;

import com.solnovik.heartfelt.message.MessageManager;

import io.rong.imkit.model.UIConversation;

public class IMRoomConversationClickListener implements MessageManager.ItemClickCallBack {
  final IMRoomFragment fragment;

  IMRoomConversationClickListener(IMRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(UIConversation uiConversation) {
    Bundle bundle = new Bundle();
    bundle.putString("targetId", uiConversation.getConversationTargetId());
    bundle.putString("mTitle", uiConversation.getUIConversationTitle());
    bundle.putSerializable("conversationType", uiConversation.getConversationType());
    // The same conversationFragment instance is reused for every conversation, so its arguments
    // are replaced here before switchFragment shows it in place of messageFragment.
    fragment.conversationFragment.setArguments(bundle);
    fragment.switchFragment(fragment.messageFragment, fragment.conversationFragment, "dialog_convercation_fragment", true);
  }
}
