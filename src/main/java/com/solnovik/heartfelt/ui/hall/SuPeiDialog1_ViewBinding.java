/*
 * Wires SuPeiDialog1 to its layout. The constructor resolves each required view by id inside the
 * source view, stores it into the activity's fields, and attaches click listeners for the "later"
 * link, cancel and OK. unbind reverses this once, clearing every field and listener.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imlib.R;

public class SuPeiDialog1_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null value marks an already released binding.
   */
  private SuPeiDialog1 target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View viewLimitShowTime;

  private View viewBtnCancel;

  private View viewBtnOk;

  public SuPeiDialog1_ViewBinding(final SuPeiDialog1 target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife's Utils reports if the id is absent or the view
    // has the wrong type.
    target.mIvOwnerHead = Utils.findRequiredViewAsType(source, R.id.iv_owner_head, "field 'mIvOwnerHead'", ImageView.class);
    target.mTvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'mTvOwnerName'", TextView.class);
    target.mTvOwnerTag = Utils.findRequiredViewAsType(source, R.id.tv_owner_tag, "field 'mTvOwnerTag'", TextView.class);
    target.mIvGuestHead = Utils.findRequiredViewAsType(source, R.id.iv_guest_head, "field 'mIvGuestHead'", ImageView.class);
    target.mTvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'mTvGuestName'", TextView.class);
    target.mTvGuestAge = Utils.findRequiredViewAsType(source, R.id.tv_guest_age, "field 'mTvGuestAge'", TextView.class);
    target.mTvGuestLocation = Utils.findRequiredViewAsType(source, R.id.tv_guest_location, "field 'mTvGuestLocation'", TextView.class);
    target.mTvSeperator = Utils.findRequiredView(source, R.id.view_seperator, "field 'mTvSeperator'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvTitle'", TextView.class);
    // The "later" view is both a field and a click target: it is looked up once, cast to TextView
    // for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_limit_show_time, "field 'mTvLimitShowTime' and method 'onClickLimitShowTime'");
    target.mTvLimitShowTime = Utils.castView(view, R.id.tv_limit_show_time, "field 'mTvLimitShowTime'", TextView.class);
    viewLimitShowTime = view;
    // Each listener receives this binding and the target activity.
    view.setOnClickListener(new SuPeiDialog1LimitShowListener(this, target));
    target.mTvLimitBottomLine = Utils.findRequiredView(source, R.id.tv_limit_bottom_line, "field 'mTvLimitBottomLine'");
    // Cancel and OK have no fields. They are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickBtnCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new SuPeiDialog1CancelListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickBtnOk'");
    viewBtnOk = view;
    view.setOnClickListener(new SuPeiDialog1OkListener(this, target));
  }

  @Override
  public void unbind() {
    SuPeiDialog1 target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOwnerHead = null;
    target.mTvOwnerName = null;
    target.mTvOwnerTag = null;
    target.mIvGuestHead = null;
    target.mTvGuestName = null;
    target.mTvGuestAge = null;
    target.mTvGuestLocation = null;
    target.mTvSeperator = null;
    target.mTvTitle = null;
    target.mTvLimitShowTime = null;
    target.mTvLimitBottomLine = null;

    // Detaching listeners drops the views' references to listeners that hold the target.
    viewLimitShowTime.setOnClickListener(null);
    viewLimitShowTime = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
