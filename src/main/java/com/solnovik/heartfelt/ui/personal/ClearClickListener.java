/*
 * Passes debounced clicks on the clear control of WantLearnATeacherActivity to the activity's
 * onViewClicked, which is shared with the search and privacy views.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ClearClickListener extends DebouncingOnClickListener {
  final WantLearnATeacherActivity_ViewBinding binding;
  final WantLearnATeacherActivity activity;

  ClearClickListener(WantLearnATeacherActivity_ViewBinding binding, WantLearnATeacherActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The view argument lets onViewClicked tell clear apart from the other bound views.
    activity.onViewClicked(p0);
  }
}
