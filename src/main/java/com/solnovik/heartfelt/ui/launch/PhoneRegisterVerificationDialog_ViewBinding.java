/*
 * Connects PhoneRegisterVerificationDialog's image, progress bar and input fields to its layout,
 * and puts a listener on the image, confirm and cancel views. unbind reverses all of this and may
 * run only once.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds the verification dialog; the image (refresh), confirm and cancel views each get a debounced
 * listener that forwards to onClickViews.
 */
public class PhoneRegisterVerificationDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private PhoneRegisterVerificationDialog target;

  /**
   * These three views are held only so unbind can remove their listeners.
   */
  private View imageView;
  private View confirmView;
  private View cancelView;

  public PhoneRegisterVerificationDialog_ViewBinding(PhoneRegisterVerificationDialog target) {
    // Dialog form: it searches the dialog window's decor view, so setContentView must come first,
    // as the dialog's constructor does.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRegisterVerificationDialog_ViewBinding(final PhoneRegisterVerificationDialog target, View source) {
    this.target = target;

    View view;
    // The image is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.imageView_verification_code, "field 'imageView_verification_code' and method 'onClickViews'");
    target.imageView_verification_code = Utils.castView(view, R.id.imageView_verification_code, "field 'imageView_verification_code'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new RegisterDialogClickListener(this, target));
    // The progress bar and the input are fields only, with no listeners.
    target.progressBar_refresh_verif_code = Utils.findRequiredViewAsType(source, R.id.progressBar_refresh_verif_code, "field 'progressBar_refresh_verif_code'", ProgressBar.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    // Confirm and cancel have no fields and are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.tv_verification_confirm, "method 'onClickViews'");
    confirmView = view;
    view.setOnClickListener(new RegisterDialogPressListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_verification_cancel, "method 'onClickViews'");
    cancelView = view;
    view.setOnClickListener(new RegisterDialogTapListener(this, target));
  }

  @Override
  public void unbind() {
    PhoneRegisterVerificationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_verification_code = null;
    target.progressBar_refresh_verif_code = null;
    target.et_verification_code = null;

    // Removing the listeners stops the views from holding references back to the dialog.
    imageView.setOnClickListener(null);
    imageView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
