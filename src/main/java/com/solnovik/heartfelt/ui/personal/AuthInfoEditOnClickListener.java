/*
 * Forwards each click to the activity's onViewClicked; the ButterKnife DebouncingOnClickListener
 * base drops rapid repeat clicks before doClick is reached.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuthInfoEditOnClickListener extends DebouncingOnClickListener {
  final AuthInfoEditActivity_ViewBinding binding;
  final AuthInfoEditActivity activity;
  AuthInfoEditOnClickListener(AuthInfoEditActivity_ViewBinding binding, AuthInfoEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
