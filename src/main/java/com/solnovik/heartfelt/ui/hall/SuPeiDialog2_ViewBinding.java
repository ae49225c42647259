/*
 * Binds SuPeiDialog2's views by resource id and connects its three clickable views to listener
 * objects that hold this binding and the dialog. The clickable views are also kept here so unbind
 * can detach their listeners.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class SuPeiDialog2_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind; a second call sees null and throws.
   */
  private SuPeiDialog2 target;

  private View viewLimitShowTime;

  private View viewBtnCancel;

  private View viewBtnOk;

  /**
   * The constructor looks up every view as required and casts it to the field's type.
   */
  public SuPeiDialog2_ViewBinding(final SuPeiDialog2 target, View source) {
    this.target = target;

    View view;
    target.mIvOwnerHead = Utils.findRequiredViewAsType(source, R.id.iv_owner_head, "field 'mIvOwnerHead'", ImageView.class);
    target.mTvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'mTvOwnerName'", TextView.class);
    target.mTvOwnerTag = Utils.findRequiredViewAsType(source, R.id.tv_owner_tag, "field 'mTvOwnerTag'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, io.rong.imlib.R.id.text, "field 'mTvTitle'", TextView.class);
    // tv_limit_show_time is both a field and a click source, so it is found once, cast for the
    // field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_limit_show_time, "field 'mTvLimitShowTime' and method 'onClickLimitShowTime'");
    target.mTvLimitShowTime = Utils.castView(view, R.id.tv_limit_show_time, "field 'mTvLimitShowTime'", TextView.class);
    viewLimitShowTime = view;
    view.setOnClickListener(new SuPeiDialog2LimitShowListener(this, target));
    // tv_limit_bottom_line is only assigned to its field and gets no listener.
    target.mTvLimitBottomLine = Utils.findRequiredView(source, R.id.tv_limit_bottom_line, "field 'mTvLimitBottomLine'");
    // Cancel and OK are click-only: neither is stored on the dialog, only here.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickBtnCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new SuPeiDialog2CancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickBtnOk'");
    viewBtnOk = view;
    view.setOnClickListener(new SuPeiDialog2OkClickListener(this, target));
  }

  @Override
  public void unbind() {
    SuPeiDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOwnerHead = null;
    target.mTvOwnerName = null;
    target.mTvOwnerTag = null;
    target.mState = null;
    target.mTvTitle = null;
    target.mTvLimitShowTime = null;
    target.mTvLimitBottomLine = null;

    // The listeners are detached before the stored view references are dropped, so the views no
    // longer point back at the dialog.
    viewLimitShowTime.setOnClickListener(null);
    viewLimitShowTime = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
