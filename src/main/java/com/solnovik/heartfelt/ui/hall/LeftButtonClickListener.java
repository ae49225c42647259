/*
 * Sends debounced clicks on the bound view to the conversation fragment's left-button handler,
 * holding the fragment and its binding.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class LeftButtonClickListener extends DebouncingOnClickListener {
  final ImConversationBaseFragment_ViewBinding binding;
  final ImConversationBaseFragment fragment;

  LeftButtonClickListener(ImConversationBaseFragment_ViewBinding binding,
      ImConversationBaseFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickLeftButton();
  }
}
