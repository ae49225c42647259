/*
 * Forwards debounced clicks to PhoneRegisterVerificationDialog.onClickViews, passing the clicked
 * view. The debouncing base class decides whether a rapid repeat click reaches doClick at all.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RegisterDialogPressListener extends DebouncingOnClickListener {
  final PhoneRegisterVerificationDialog_ViewBinding binding;
  final PhoneRegisterVerificationDialog dialog;

  RegisterDialogPressListener(PhoneRegisterVerificationDialog_ViewBinding binding, PhoneRegisterVerificationDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClickViews(view);
  }
}
