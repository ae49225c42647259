/*
 * Passes a debounced tap on the cancel control to the same onViewClicked handler, so the activity
 * decides what cancel does from the View passed in.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ChooseSongSearchCancelListener extends DebouncingOnClickListener {
  final ChooseSongSearchActivity_ViewBinding viewBinding;
  final ChooseSongSearchActivity activity;

  ChooseSongSearchCancelListener(ChooseSongSearchActivity_ViewBinding viewBinding, ChooseSongSearchActivity activity) {
    this.viewBinding = viewBinding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
