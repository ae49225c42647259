/*
 * Routes clicks to the activity's shared onViewClicked handler, with the DebouncingOnClickListener
 * base suppressing repeated clicks that arrive in quick succession before doClick runs.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuthInfoEditViewClickListener extends DebouncingOnClickListener {
  final AuthInfoEditActivity_ViewBinding binding;
  final AuthInfoEditActivity activity;
  AuthInfoEditViewClickListener(AuthInfoEditActivity_ViewBinding binding, AuthInfoEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
