/*
 * A debounced click listener for a PhoneRegisterVerificationDialog binding. Each click that passes
 * the debounce goes, with its view, to the dialog's onClickViews, so all click handling lives in
 * the dialog.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RegisterDialogClickListener extends DebouncingOnClickListener {
  final PhoneRegisterVerificationDialog_ViewBinding binding;
  final PhoneRegisterVerificationDialog dialog;

  RegisterDialogClickListener(PhoneRegisterVerificationDialog_ViewBinding binding, PhoneRegisterVerificationDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClickViews(view);
  }
}
