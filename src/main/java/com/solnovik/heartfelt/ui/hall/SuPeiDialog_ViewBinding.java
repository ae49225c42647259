/*
 * Binds SuPeiDialog's views by id: the matchmaker views, a group of guest-info views (background,
 * avatar, name, age, a divider line, location), the title and the limit-show text. Three views get
 * click listeners that carry this binding and the dialog. The clickable views are kept for unbind.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class SuPeiDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected and rejected.
   */
  private SuPeiDialog target;

  private View viewLimitShowTime;

  private View viewBtnCancel;

  private View viewBtnOk;

  /**
   * Each lookup names the field or method it serves in its description argument.
   */
  public SuPeiDialog_ViewBinding(final SuPeiDialog target, View source) {
    this.target = target;

    View view;
    target.mIvOwnerHead = Utils.findRequiredViewAsType(source, R.id.iv_owner_head, "field 'mIvOwnerHead'", ImageView.class);
    target.mTvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'mTvOwnerName'", TextView.class);
    target.mTvOwnerTag = Utils.findRequiredViewAsType(source, R.id.tv_owner_tag, "field 'mTvOwnerTag'", TextView.class);
    // The guest background and divider are plain Views, found without a type cast.
    target.mViewGuestInfoBg = Utils.findRequiredView(source, R.id.view_guest_info_bg, "field 'mViewGuestInfoBg'");
    target.mIvGuestHead = Utils.findRequiredViewAsType(source, R.id.iv_guest_head, "field 'mIvGuestHead'", ImageView.class);
    target.mTvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'mTvGuestName'", TextView.class);
    target.mTvGuestAge = Utils.findRequiredViewAsType(source, R.id.tv_guest_age, "field 'mTvGuestAge'", TextView.class);
    target.mViewVLine = Utils.findRequiredView(source, R.id.view_v_line, "field 'mViewVLine'");
    target.mTvGuestLocation = Utils.findRequiredViewAsType(source, R.id.tv_guest_location, "field 'mTvGuestLocation'", TextView.class);
    // The title is looked up with an id from io.rong.imkit.R, not the app's own R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The limit-show text is found once and used twice: it is cast for the field and kept as a
    // click source for unbind.
    view = Utils.findRequiredView(source, R.id.tv_limit_show_time, "field 'mTvLimitShowTime' and method 'onClickLimitShowTime'");
    target.mTvLimitShowTime = Utils.castView(view, R.id.tv_limit_show_time, "field 'mTvLimitShowTime'", TextView.class);
    viewLimitShowTime = view;
    // Each listener is built with this binding and the target, so it can reach the dialog's
    // handler once clicked.
    view.setOnClickListener(new SuPeiDialogLimitTimeClickListener(this, target));
    target.mTvLimitBottomLine = Utils.findRequiredView(source, R.id.tv_limit_bottom_line, "field 'mTvLimitBottomLine'");
    // Cancel and OK have no fields on the dialog; only this binding keeps references to them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickBtnCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new SuPeiDialogCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickBtnOk'");
    viewBtnOk = view;
    view.setOnClickListener(new SuPeiDialogOkClickListener(this, target));
  }

  @Override
  public void unbind() {
    SuPeiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve view fields on the dialog so it no longer holds the views once unbound.
    target.mIvOwnerHead = null;
    target.mTvOwnerName = null;
    target.mTvOwnerTag = null;
    target.mViewGuestInfoBg = null;
    target.mIvGuestHead = null;
    target.mTvGuestName = null;
    target.mTvGuestAge = null;
    target.mViewVLine = null;
    target.mTvGuestLocation = null;
    target.mTvTitle = null;
    target.mTvLimitShowTime = null;
    target.mTvLimitBottomLine = null;

    // Each stored click view has its listener removed before its reference is dropped; this stops
    // the listeners, which hold the dialog, from outliving the binding.
    viewLimitShowTime.setOnClickListener(null);
    viewLimitShowTime = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
