/*
 * Connects AccountManagementActivity's four labels to its layout. It installs click listeners on
 * the phone label and on the phone, WeChat, QQ and account-safety rows, and keeps each clickable
 * view so unbind can detach it. A missing id or a wrong view type fails during construction.
 * unbind may run only once; it nulls the four target fields and every kept view.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds the uid, phone, WeChat and QQ labels of AccountManagementActivity. The phone, WeChat, QQ and
 * account-safety rows and the phone label route their clicks to target.onClick.
 */
public class AccountManagementActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind throws.
   */
  private AccountManagementActivity target;

  /**
   * The rows are not fields of the target; they are held here only for unbind.
   */
  private View phoneRowView;
  private View wechatRowView;
  private View qqRowView;
  private View safeRowView;
  private View phoneTextView;

  public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
    // Activity form: it searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountManagementActivity_ViewBinding(final AccountManagementActivity target, View source) {
    this.target = target;

    View view;
    // Labels without click handling are looked up and cast in one call.
    target.tvAccountUid = Utils.findRequiredViewAsType(source, R.id.tv_account_uid, "field 'tvAccountUid'", TextView.class);
    target.tvAccountWechat = Utils.findRequiredViewAsType(source, R.id.tv_account_wechat, "field 'tvAccountWechat'", TextView.class);
    target.tvAccountQq = Utils.findRequiredViewAsType(source, R.id.tv_account_qq, "field 'tvAccountQq'", TextView.class);
    // tv_account_phone is both the tvAccountPhone field and a click target, so it is found once,
    // cast and kept.
    view = Utils.findRequiredView(source, R.id.tv_account_phone, "field 'tvAccountPhone' and method 'onClick'");
    target.tvAccountPhone = Utils.castView(view, R.id.tv_account_phone, "field 'tvAccountPhone'", TextView.class);
    phoneTextView = view;
    view.setOnClickListener(new AccountManagementTapListenerC(this, target));
    // onClick handles rl_account_phone and tv_account_phone in one case, so a tap on the row or on
    // its label behaves the same.
    view = Utils.findRequiredView(source, R.id.rl_account_phone, "method 'onClick'");
    phoneRowView = view;
    view.setOnClickListener(new AccountManagementClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_account_wechat, "method 'onClick'");
    wechatRowView = view;
    view.setOnClickListener(new AccountManagementClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.rl_account_qq, "method 'onClick'");
    qqRowView = view;
    view.setOnClickListener(new AccountManagementTapListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_account_safe, "method 'onClick'");
    safeRowView = view;
    view.setOnClickListener(new AccountManagementTapListenerB(this, target));
  }

  @Override
  public void unbind() {
    AccountManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountUid = null;
    target.tvAccountPhone = null;
    target.tvAccountWechat = null;
    target.tvAccountQq = null;

    // Listeners are detached before the references are dropped, so the views no longer reach the
    // activity.
    phoneTextView.setOnClickListener(null);
    phoneTextView = null;
    phoneRowView.setOnClickListener(null);
    phoneRowView = null;
    wechatRowView.setOnClickListener(null);
    wechatRowView = null;
    qqRowView.setOnClickListener(null);
    qqRowView = null;
    safeRowView.setOnClickListener(null);
    safeRowView = null;
  }
}
