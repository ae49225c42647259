/*
 * Forwards a debounced click to the conversation fragment's right-button handler, holding the
 * fragment and its generated binding.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RightButtonClickListener extends DebouncingOnClickListener {
  final ImConversationBaseFragment_ViewBinding binding;
  final ImConversationBaseFragment fragment;

  RightButtonClickListener(ImConversationBaseFragment_ViewBinding binding,
      ImConversationBaseFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickRightButton();
  }
}
