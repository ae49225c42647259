/*
 * Once the friend-request check finishes, the conversation fragment refreshes its target state,
 * whether or not a request exists.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.heartfelt.message.MessageManager;

public class ImFriendRequestCallback implements MessageManager.CheckFriendRequestCallback {

    final ImConversationFragment fragment;

    ImFriendRequestCallback(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFriendRequestChecked(boolean isExist) {
        fragment.refreshTargetState();
    }
}
