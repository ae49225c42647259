/*
 * A debounced listener that passes each accepted click on a verification dialog view straight to
 * onClickViews. It keeps the dialog and its binding as fields set once at construction.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RegisterDialogTapListener extends DebouncingOnClickListener {
  final PhoneRegisterVerificationDialog_ViewBinding binding;
  final PhoneRegisterVerificationDialog dialog;

  RegisterDialogTapListener(PhoneRegisterVerificationDialog_ViewBinding binding, PhoneRegisterVerificationDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClickViews(view);
  }
}
