/*
 * Click listener built on Butter Knife's debouncing base class: after the base class filters
 * repeated clicks, each click that gets through is forwarded with its view to
 * RecordingSongActivity.onViewClicked.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecordingSongClickListenerAlt extends DebouncingOnClickListener {
  final RecordingSongActivity_ViewBinding binding;
  final RecordingSongActivity activity;

  RecordingSongClickListenerAlt(RecordingSongActivity_ViewBinding binding,
                                RecordingSongActivity activity){
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view){
    activity.onViewClicked(view);
  }
}
