package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to the activity's onViewClicked. Butter Knife's
 * DebouncingOnClickListener calls doClick only for clicks that it does not drop as rapid repeats.
 */
public class RoomBroadcastEditClickListener extends DebouncingOnClickListener {
  final RoomBradcastEditActivity_ViewBinding binding;
  final RoomBradcastEditActivity activity;

  RoomBroadcastEditClickListener(RoomBradcastEditActivity_ViewBinding binding, RoomBradcastEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
