/*
 * A Butter Knife binding for the login screen. The constructor finds the required views in the
 * source view and assigns them to the activity's fields. It also attaches debounced click
 * listeners that route taps to the activity's onClick. unbind clears those fields and listeners
 * and can run only once.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;

public class GuaGuaLoginActivity_ViewBinding implements Unbinder {
  private GuaGuaLoginActivity target;

  /**
   * Kept so unbind can detach the listener from the login button; registerView plays the same role
   * for the register view.
   */
  private View loginButtonView;

  private View registerView;

  public GuaGuaLoginActivity_ViewBinding(final GuaGuaLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new GuaGuaLoginViewClickListener(this, target));
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", GEditText.class);
    target.et_passcode = Utils.findRequiredViewAsType(source, R.id.et_passcode, "field 'et_passcode'", GEditText.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new GuaGuaLoginButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    GuaGuaLoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.et_username = null;
    target.et_passcode = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
