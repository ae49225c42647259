/*
 * A Butter Knife debounced click listener that sends every click it lets through to
 * ExclusiveRoomActivity.onClickView. That method picks the action from the clicked view, so this
 * class holds no click logic of its own.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ExclusiveRoomViewClickA extends DebouncingOnClickListener {
  final ExclusiveRoomActivity_ViewBinding binding;
  final ExclusiveRoomActivity activity;

  ExclusiveRoomViewClickA(ExclusiveRoomActivity_ViewBinding binding, ExclusiveRoomActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickView(view);
  }
}
