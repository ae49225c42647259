/*
 * Wires AccountSafeActivity's views once its layout exists: the constructor finds the phone text
 * field and the two clickable rows under the given source view and attaches click listeners to the
 * rows. unbind() later nulls the field and removes both listeners, and it may run only once.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds the phone label of AccountSafeActivity; the phone and real-name rows route their clicks to
 * target.onViewClicked.
 */
public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is what makes a second unbind() throw.
   */
  private AccountSafeActivity target;

  /**
   * The row views are kept only so that unbind() can remove the listeners set on them.
   */
  private View phoneRowView;
  private View realNameRowView;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw if the id is missing under source or the view has the
    // wrong type.
    target.tvSafePhone = Utils.findRequiredViewAsType(source, R.id.tv_safe_phone, "field 'tvSafePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_safe_phone, "method 'onViewClicked'");
    phoneRowView = view;
    // Each row gets its own listener instance, and both point at the same target.
    view.setOnClickListener(new AccountSafeClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.rl_safe_real_name, "method 'onViewClicked'");
    realNameRowView = view;
    view.setOnClickListener(new AccountSafeClickListener2(this, target));
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the teardown steps, so the guard above trips on any later call.
    this.target = null;

    target.tvSafePhone = null;

    phoneRowView.setOnClickListener(null);
    phoneRowView = null;
    realNameRowView.setOnClickListener(null);
    realNameRowView = null;
  }
}
