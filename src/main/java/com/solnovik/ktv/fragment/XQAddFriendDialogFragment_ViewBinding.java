/*
 * Wires the friend-request dialog's views to its fields by resource id and attaches a listener
 * object to each of its two buttons. Each listener is built from this binding and the target.
 * unbind undoes all of that.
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
 * Binds the add-friend dialog's views by id and sends both buttons to onViewClicked; unbind may
 * run only once.
 */
public class XQAddFriendDialogFragment_ViewBinding implements Unbinder {
  private XQAddFriendDialogFragment target;

  private View cancelBtnView;
  private View agreeBtnView;

  @UiThread
  public XQAddFriendDialogFragment_ViewBinding(XQAddFriendDialogFragment target, View source) {
    this.target = target;

    View view;
    // The library lookup fails at once if the id is missing from the inflated layout or has
    // another view type; the quoted string names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    // The raw view is kept so that unbind can remove its click listener even after the fragment's
    // field has been cleared.
    cancelBtnView = view;
    view.setOnClickListener(new XQAddFriendClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agree_btn, "field 'agreeBtn'", TextView.class);
    agreeBtnView = view;
    view.setOnClickListener(new AddFriendClickListener(this, target));
  }

  @Override
  public void unbind() {
    XQAddFriendDialogFragment target = this.target;
    // target doubles as the "still bound" flag: it is cleared before anything else, so a second
    // unbind throws instead of working on nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvMessage = null;
    target.cancelBtn = null;
    target.agreeBtn = null;

    // The listeners are removed so the views no longer reference this binding or, through it, the
    // fragment.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
  }
}
