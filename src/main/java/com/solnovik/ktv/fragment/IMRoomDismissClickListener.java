/*
 * Handles the dismiss click on IMRoomFragment: if conversationFragment is the one currently shown,
 * it is taken off the event bus and the conversation is released first; after that,
 * dismissListener is notified if one is set.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import app.event.EventBusHelper;

public class IMRoomDismissClickListener implements View.OnClickListener {
  final IMRoomFragment fragment;

  IMRoomDismissClickListener(IMRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (fragment.currentFragment == fragment.conversationFragment) {
        EventBusHelper.getDefault().unregister(fragment.conversationFragment);
        fragment.releaseConversation();
    }

    if(fragment.dismissListener != null){
        fragment.dismissListener.onDismiss();
    }
  }
}
