/*
 * Debounced click listener that hands each accepted click, with its view unchanged, to
 * PersonalWalletActivity.onClick; it holds the wallet binding and the activity passed in at
 * construction.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PersonalWalletClickListener3 extends DebouncingOnClickListener {
  final PersonalWalletActivity_ViewBinding binding;
  final PersonalWalletActivity activity;

  PersonalWalletClickListener3(PersonalWalletActivity_ViewBinding binding, PersonalWalletActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
