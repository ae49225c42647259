/*
 * Binds the five login views to LoginActivity.onClickView, each through its own
 * LoginViewClickListener, and unbind removes those listeners again.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds the login entries; every entry routes to target.onClickView, which switches on the view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View wechatView;
  private View qqView;
  private View oneKeyView;
  private View phoneView;
  private View accountView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so every entry
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onClickView'");
    wechatView = view;
    view.setOnClickListener(new LoginViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClickView'");
    qqView = view;
    view.setOnClickListener(new LoginViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_one_key_login, "method 'onClickView'");
    oneKeyView = view;
    view.setOnClickListener(new LoginViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onClickView'");
    phoneView = view;
    view.setOnClickListener(new LoginViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_account_login, "method 'onClickView'");
    accountView = view;
    view.setOnClickListener(new LoginViewClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops their references to this binding and its target.
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    oneKeyView.setOnClickListener(null);
    oneKeyView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
