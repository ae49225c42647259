/*
 * Debounced click listener for ExclusiveRoomEnterDialog's start view. It passes the clicked view
 * to the target's onViewClicked and keeps the binding without using it.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class StartClickListener extends DebouncingOnClickListener {
  final ExclusiveRoomEnterDialog_ViewBinding binding;
  final ExclusiveRoomEnterDialog target;

  StartClickListener(ExclusiveRoomEnterDialog_ViewBinding binding, ExclusiveRoomEnterDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View clicked) {
    target.onViewClicked(clicked);
  }
}
