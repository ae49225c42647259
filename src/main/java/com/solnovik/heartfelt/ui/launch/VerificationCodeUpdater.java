/*
 * A Runnable that puts a newly loaded verification-code bitmap into the owner's dialog. It then
 * clears the dialog's pending-request flag and starts its countdown. Last, it hides the refresh
 * spinner and enables the code image again.
 */
package com.solnovik.heartfelt.ui.launch;

import android.graphics.Bitmap;
import android.view.View;

public class VerificationCodeUpdater implements Runnable {
  final VerificationDialogOwner owner;
  final Bitmap bitmap;

  VerificationCodeUpdater(VerificationDialogOwner owner, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    owner.dialog.imageView_verification_code.setImageBitmap(bitmap);
    owner.dialog.requestPending.set(false);
    owner.dialog.startCountdown();
    owner.dialog.progressBar_refresh_verif_code.setVisibility(View.GONE);

    owner.dialog.imageView_verification_code.setEnabled(true);
  }
}
