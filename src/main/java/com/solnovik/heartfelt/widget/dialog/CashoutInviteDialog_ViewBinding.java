/*
 * Binds the dialog's four buttons. The constructor finds each required view in the given source,
 * keeps it in a field and gives it its own click-listener object built with this binder and the
 * target dialog. unbind clears every listener and field. The target field doubles as the "bound"
 * flag, so unbind can succeed only once.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import com.solnovik.heartfelt.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CashoutInviteDialog_ViewBinding implements Unbinder {
  private CashoutInviteDialog target;

  private View view_share_wechat;

  private View view_share_moments;

  private View view_share_qq;

  private View view_iv_close;

  public CashoutInviteDialog_ViewBinding(CashoutInviteDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source; the string only names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onViewClicked'");
    view_share_wechat = view;
    view.setOnClickListener(new CashoutInviteFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share_moments, "method 'onViewClicked'");
    view_share_moments = view;
    view.setOnClickListener(new CashoutInviteSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onViewClicked'");
    view_share_qq = view;
    view.setOnClickListener(new CashoutInviteThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view_iv_close = view;
    view.setOnClickListener(new CashoutInviteFourthClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of reaching the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the listener objects, which were built
    // with this binder and the dialog.
    view_share_wechat.setOnClickListener(null);
    view_share_wechat = null;
    view_share_moments.setOnClickListener(null);
    view_share_moments = null;
    view_share_qq.setOnClickListener(null);
    view_share_qq = null;
    view_iv_close.setOnClickListener(null);
    view_iv_close = null;
  }
}
