/*
 * Passes debounced clicks on the search icon of WantLearnATeacherActivity to the activity's
 * onViewClicked, which is shared with the clear and privacy views.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SearchClickListener extends DebouncingOnClickListener {
  final WantLearnATeacherActivity_ViewBinding binding;
  final WantLearnATeacherActivity activity;

  SearchClickListener(WantLearnATeacherActivity_ViewBinding binding, WantLearnATeacherActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // onViewClicked tells the search icon apart by the view passed here.
    activity.onViewClicked(p0);
  }
}
