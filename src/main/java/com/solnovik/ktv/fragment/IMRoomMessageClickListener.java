/*
 * Routes MessageFragment's menu callbacks inside IMRoomFragment. Each show method switches from
 * messageFragment to one child fragment under its own tag, always passing true to switchFragment.
 * The official-conversation entry reuses conversationFragment instead. It fills that fragment's
 * arguments with a fixed system target id and title and the SYSTEM conversation type.
 */
package com.solnovik.ktv.fragment;

import android.os.Bundle;
import android.util.Log;

import com.solnovik.heartfelt.ui.hall.fragment.MessageFragment;

import io.rong.imlib.model.Conversation;

public class IMRoomMessageClickListener implements MessageFragment.MessageClickListener {
  final IMRoomFragment fragment;

  IMRoomMessageClickListener(IMRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void showIntimateDialog() {
    fragment.switchFragment(fragment.messageFragment, fragment.intimateFragment, "dialog_intimate_fragment", true);
  }

  @Override
  public void showFriendsDialog() {
    Log.i("xxxx", "onFriendsClick");
    fragment.switchFragment(fragment.messageFragment, fragment.friendsFragment, "dialog_friend_fragment", true);
  }

  @Override
  public void showLikesDialog() {
    Log.i("xxxx", "onLikes");
    fragment.switchFragment(fragment.messageFragment, fragment.likeMeFragment, "dialog_like_me_fragment", true);
  }

  @Override
  public void showOfficialConversation() {
    Log.i("xxxx", "onGuanfangClick");
    Bundle bundle = new Bundle();
    // Same three keys as IMRoomConversationClickListener uses, so conversationFragment gets its
    // arguments in one form from both paths.
    bundle.putString("targetId", "HY_SYSTEM");
    bundle.putString("mTitle", "交心官方");
    bundle.putSerializable("conversationType", Conversation.ConversationType.SYSTEM);
    fragment.conversationFragment.setArguments(bundle);
    fragment.switchFragment(fragment.messageFragment, fragment.conversationFragment, "dialog_convercation_fragment", true);
  }

    @Override
    public void showLikeDialog() {
        Log.i("xxxx", "onLikes");
        fragment.switchFragment(fragment.messageFragment, fragment.likesFragment, "dialog_like_fragment", true);
    }
}
