/*
 * Binds CRAddFriendDialogFragment's title, message and both button fields to views found under
 * source, and attaches a click listener to each button. unbind undoes all of this. It may run only
 * once, because a second call throws IllegalStateException.
 */
package com.solnovik.ktv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GButton;

import io.rong.imkit.R;

public class CRAddFriendDialogFragment_ViewBinding implements Unbinder {
  private CRAddFriendDialogFragment target;

  private View cancelBtnView;
  private View agreeBtnView;

  public CRAddFriendDialogFragment_ViewBinding(final CRAddFriendDialogFragment target,
                                               View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, 2131298789, "field 'tvMessage'", TextView.class);
    View cancelBtnView = Utils.findRequiredView(source, 2131297437, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(cancelBtnView, 2131297437, "field 'cancelBtn'", GButton.class);
    // The button views are kept in fields so that unbind can clear their listeners after the
    // target's fields have been nulled.
    this.cancelBtnView = cancelBtnView;
    cancelBtnView.setOnClickListener(new AddFriendClickListener2(this, target));
    View agreeBtnView = Utils.findRequiredView(source, 2131297440, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(agreeBtnView, 2131297440, "field 'agreeBtn'", GButton.class);
    this.agreeBtnView = agreeBtnView;
    agreeBtnView.setOnClickListener(new AddFriendCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    CRAddFriendDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.cancelBtn = null;
    target.agreeBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
  }
}
