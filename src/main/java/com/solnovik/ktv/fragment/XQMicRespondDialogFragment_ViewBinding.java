/*
 * Wires the mic invitation dialog's fields to views in the inflated layout, and throws at once
 * through the required-view helpers if an id is missing or has the wrong type. It also attaches
 * click listeners to the reject and agree views. unbind nulls each field on the target and
 * detaches both listeners, so the fragment no longer holds the views.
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
 * Binds the mic invitation dialog's views by id; reject and agree both go to onViewClicked.
 * unbind may run only once.
 */
public class XQMicRespondDialogFragment_ViewBinding implements Unbinder {
  private XQMicRespondDialogFragment target;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public XQMicRespondDialogFragment_ViewBinding(XQMicRespondDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Kept so that unbind can still detach the listener after the target's fields are cleared.
    tvCancelView = view;
    view.setOnClickListener(new MicRespondCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new MicRespondClickListener(this, target));
  }

  @Override
  public void unbind() {
    XQMicRespondDialogFragment target = this.target;
    // Clearing target before anything else is what makes a second unbind throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
