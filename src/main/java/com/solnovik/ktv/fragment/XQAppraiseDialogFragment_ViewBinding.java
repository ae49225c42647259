/*
 * Wires the appraisal dialog's views to its fields by resource id. Every view in it except the two
 * avatars and the two name labels also gets a click listener. Each clickable view gets its own
 * listener instance, built from this binding and the target. unbind clears the fields, detaches
 * the listeners and may run only once.
 */
package com.solnovik.ktv.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;

/**
 * Binds the appraisal dialog's views by id; close, the six rating options and submit all go to
 * onViewClicked. unbind may run only once.
 */
public class XQAppraiseDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private XQAppraiseDialogFragment target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener without going through
   * the target's fields.
   */
  private View closeIvView;

  private View guestGoodTvView;

  private View guestNormalTvView;

  private View guestBadTvView;

  private View masterGoodTvView;

  private View masterNormalTvView;

  private View masterBadTvView;

  private View submitTvView;

  /**
   * Runs on the UI thread and must see a view that contains every id listed below; one missing id
   * or wrong type fails the whole binding.
   */
  @UiThread
  public XQAppraiseDialogFragment_ViewBinding(XQAppraiseDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView checks only that the id exists. castView then checks the type separately,
    // so the error message can name both the field and the click method.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new AppraiseClickListener(this, target));
    // The avatars and name labels are display-only. They are looked up with a type check in one
    // step and get no listener.
    target.guestHead = Utils.findRequiredViewAsType(source, R.id.iv_guest_head, "field 'guestHead'", SimpleDraweeView.class);
    target.guestNameTv = Utils.findRequiredViewAsType(source, R.id.guest_name_tv, "field 'guestNameTv'", TextView.class);
    target.masterHead = Utils.findRequiredViewAsType(source, R.id.master_user_head, "field 'masterHead'", SimpleDraweeView.class);
    target.masterNameTv = Utils.findRequiredViewAsType(source, R.id.master_name_tv, "field 'masterNameTv'", TextView.class);
    // The three guest options and three matchmaker options are bound the same way as the close
    // icon, each with a separate listener object.
    view = Utils.findRequiredView(source, R.id.guest_good_tv, "field 'guestGoodTv' and method 'onViewClicked'");
    target.guestGoodTv = Utils.castView(view, R.id.guest_good_tv, "field 'guestGoodTv'", TextView.class);
    guestGoodTvView = view;
    view.setOnClickListener(new AppraiseFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.guest_normal_tv, "field 'guestNormalTv' and method 'onViewClicked'");
    target.guestNormalTv = Utils.castView(view, R.id.guest_normal_tv, "field 'guestNormalTv'", TextView.class);
    guestNormalTvView = view;
    view.setOnClickListener(new AppraiseViewClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.guest_bad_tv, "field 'guestBadTv' and method 'onViewClicked'");
    target.guestBadTv = Utils.castView(view, R.id.guest_bad_tv, "field 'guestBadTv'", TextView.class);
    guestBadTvView = view;
    view.setOnClickListener(new AppraiseSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.master_good_tv, "field 'masterGoodTv' and method 'onViewClicked'");
    target.masterGoodTv = Utils.castView(view, R.id.master_good_tv, "field 'masterGoodTv'", TextView.class);
    masterGoodTvView = view;
    view.setOnClickListener(new AppraiseViewClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.master_normal_tv, "field 'masterNormalTv' and method 'onViewClicked'");
    target.masterNormalTv = Utils.castView(view, R.id.master_normal_tv, "field 'masterNormalTv'", TextView.class);
    masterNormalTvView = view;
    view.setOnClickListener(new AppraiseViewClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.master_bad_tv, "field 'masterBadTv' and method 'onViewClicked'");
    target.masterBadTv = Utils.castView(view, R.id.master_bad_tv, "field 'masterBadTv'", TextView.class);
    masterBadTvView = view;
    view.setOnClickListener(new AppraiseViewClickListener4(this, target));
    // Submit is bound last. Its selected state is driven by refreshSelection, not by anything done
    // here.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new AppraiseClickListenerAlt(this, target));
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, because the field is cleared before the views are
    // released.
    XQAppraiseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means an exception further down still leaves the binding marked as
    // unbound.
    this.target = null;

    // All twelve view fields on the fragment are set to null, so later calls such as
    // refreshSelection see a null view and return early.
    target.closeIv = null;
    target.guestHead = null;
    target.guestNameTv = null;
    target.masterHead = null;
    target.masterNameTv = null;
    target.guestGoodTv = null;
    target.guestNormalTv = null;
    target.guestBadTv = null;
    target.masterGoodTv = null;
    target.masterNormalTv = null;
    target.masterBadTv = null;
    target.submitTv = null;

    // The eight stored clickable views have their listeners removed and are dropped, so no view
    // keeps the binding or the fragment alive.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    guestGoodTvView.setOnClickListener(null);
    guestGoodTvView = null;
    guestNormalTvView.setOnClickListener(null);
    guestNormalTvView = null;
    guestBadTvView.setOnClickListener(null);
    guestBadTvView = null;
    masterGoodTvView.setOnClickListener(null);
    masterGoodTvView = null;
    masterNormalTvView.setOnClickListener(null);
    masterNormalTvView = null;
    masterBadTvView.setOnClickListener(null);
    masterBadTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
