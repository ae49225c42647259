/*
 * Connects PhoneLoginActivity's fields to its layout, attaches a listener to four clickable views,
 * and undoes both on unbind. The two-argument constructor looks up each id under source. Ids that
 * are both a field and a click target are found once, cast for the field and kept here. A missing
 * view or a wrong type fails during construction. unbind may run only once.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds the phone-login views. The get-code and login buttons, the account-login link and back all
 * route to target.onClick, which switches on the view id.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private PhoneLoginActivity target;

  /**
   * These four views are kept only so unbind can detach the listeners set on them.
   */
  private View getCodeView;
  private View loginView;
  private View accountView;
  private View backView;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Activity form: it searches the window's decor view, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    // tv_get_code is both a field and a click target, so it is looked up once as a plain View,
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new PhoneLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new PhoneLoginTapListener(this, target));
    // The account-login link and the back arrow get listeners only, because the target has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.tv_account_login, "method 'onClick'");
    accountView = view;
    view.setOnClickListener(new PhoneLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new PhoneLoginClickListener(this, target));
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_sms_code = null;
    target.tv_get_code = null;
    target.btn_login = null;

    // Listeners are removed before the references are dropped, so the views stop pointing back at
    // the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
