/*
 * Sends a debounced tap on the KTV room's help control to KtvRoomActivity.onClickView, the same
 * shared handler used by the room's other listeners.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class KtvRoomActivityHelpClickListener extends DebouncingOnClickListener {
  final KtvRoomActivity_ViewBinding viewBinding;
  final KtvRoomActivity activity;

  KtvRoomActivityHelpClickListener(KtvRoomActivity_ViewBinding viewBinding, KtvRoomActivity activity) {
    this.viewBinding = viewBinding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickView(view);
  }
}
