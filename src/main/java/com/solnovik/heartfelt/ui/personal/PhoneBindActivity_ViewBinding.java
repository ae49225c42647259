/*
 * Binder for PhoneBindActivity. It finds the submit button, both text fields and the code button,
 * and stores them in the activity's fields. It also attaches a click listener to each of the two
 * buttons, and unbind reverses all of this.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  private View btnLoginView;
  private View reqCodeView;

  public PhoneBindActivity_ViewBinding(PhoneBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    btnLoginView = view;
    // The submit button's listener is given this binding and the activity.
    view.setOnClickListener(new PhoneBindClickListener(this, target));
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", GEditText.class);
    target.et_verfi_code_phone_req = Utils.findRequiredViewAsType(source, R.id.et_verfi_code_phone_req, "field 'et_verfi_code_phone_req'", GEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_req_verfi_code_phone, "field 'mBtnReqVerifyCode' and method 'onClick'");
    target.mBtnReqVerifyCode = Utils.castView(view, R.id.btn_req_verfi_code_phone, "field 'mBtnReqVerifyCode'", Button.class);
    reqCodeView = view;
    // The code button gets a different listener class from the submit button,
    // PhoneBindDebounceClickListener.
    view.setOnClickListener(new PhoneBindDebounceClickListener(this, target));
  }

  @Override
  public void unbind() {
    PhoneBindActivity target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.et_username = null;
    target.et_verfi_code_phone_req = null;
    target.mBtnReqVerifyCode = null;

    // Detaching both listeners releases their references to the binding and the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    reqCodeView.setOnClickListener(null);
    reqCodeView = null;
  }
}
