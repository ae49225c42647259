/*
 * Wires the mic invite dialog's avatar, nickname, message and two buttons to its fields by
 * resource id. It attaches a separate listener object, built from this binding and the target, to
 * each button. unbind clears all of it and can be called only once.
 */
package com.solnovik.ktv.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;

/**
 * Binds the mic invite dialog's views by id; cancel and invite both go to onViewClicked.
 * unbind may run only once.
 */
public class XQMicRequstDialogFragment_ViewBinding implements Unbinder {
  private XQMicRequstDialogFragment target;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public XQMicRequstDialogFragment_ViewBinding(XQMicRequstDialogFragment target, View source) {
    this.target = target;

    View view;
    // These lookups fail immediately if the id is absent from the inflated layout or the view has
    // another type; the quoted text names the field in the error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The button views are kept so that unbind can detach their listeners after the fragment
    // fields have been cleared.
    tvCancelView = view;
    view.setOnClickListener(new RequestClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new RequestButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    XQMicRequstDialogFragment target = this.target;
    // A second unbind throws, because target is cleared as the first step of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvMessage = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Removing the listeners stops the buttons from holding on to this binding and, through it,
    // the fragment.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
