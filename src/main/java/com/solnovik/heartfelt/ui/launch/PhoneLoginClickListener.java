/*
 * A debounced click listener created with a PhoneLoginActivity binding. It forwards each accepted
 * click, with its view, to the activity's onClick, and the activity's view-id switch picks the
 * action.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PhoneLoginClickListener extends DebouncingOnClickListener {
  final PhoneLoginActivity_ViewBinding binding;
  final PhoneLoginActivity activity;

  PhoneLoginClickListener(PhoneLoginActivity_ViewBinding binding, PhoneLoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
