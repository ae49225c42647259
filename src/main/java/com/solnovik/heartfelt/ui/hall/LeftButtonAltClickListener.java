/*
 * Forwards a debounced click to the conversation fragment's left-button handler, the same handler
 * that LeftButtonClickListener calls.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class LeftButtonAltClickListener extends DebouncingOnClickListener {
  final ImConversationBaseFragment_ViewBinding binding;
  final ImConversationBaseFragment fragment;

  LeftButtonAltClickListener(ImConversationBaseFragment_ViewBinding binding,
      ImConversationBaseFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickLeftButton();
  }
}
