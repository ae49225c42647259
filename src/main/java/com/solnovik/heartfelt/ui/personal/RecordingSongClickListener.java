/*
 * Click listener built on Butter Knife's debouncing base class: repeated clicks are filtered
 * there, and each click that gets through is passed, with its view, to
 * RecordingSongActivity.onViewClicked.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecordingSongClickListener extends DebouncingOnClickListener{
  final RecordingSongActivity_ViewBinding binding;
  final RecordingSongActivity activity;

  RecordingSongClickListener(RecordingSongActivity_ViewBinding binding,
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
