/*
 * A Butter Knife debounced click listener that passes each click DebouncingOnClickListener lets
 * through to onViewClicked of the guide view given at construction.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class NewUserGuideFristViewBindingClickListener extends DebouncingOnClickListener {
  final NewUserGuideFristView_ViewBinding binding;
  final NewUserGuideFristView guideView;

  NewUserGuideFristViewBindingClickListener(NewUserGuideFristView_ViewBinding binding,
      NewUserGuideFristView guideView) {
    this.binding = binding;
    this.guideView = guideView;
  }

  @Override
  public void doClick(View view) {
    this.guideView.onViewClicked(view);
  }
}
