/*
 * Each click that passes DebouncingOnClickListener's filter goes to PhoneLoginActivity.onClick
 * along with the tapped view, so all handling stays in the activity.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PhoneLoginTapListener extends DebouncingOnClickListener {
  final PhoneLoginActivity_ViewBinding binding;
  final PhoneLoginActivity activity;

  PhoneLoginTapListener(PhoneLoginActivity_ViewBinding binding, PhoneLoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
