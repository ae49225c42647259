/*
 * Binds UpdateDialog's view fields to views found in a source view, and attaches a click listener
 * to each of the five clickable ones. unbind reverses both steps, so the dialog's fields and the
 * listeners stop referring to each other.
 */
package com.solnovik.heartfelt.widget;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private UpdateDialog target;

  private View btnUpdateView;
  private View cancleTvView;
  private View hideDialogView;

  private View cancleUpdateView;
  private View updateExitView;

  /**
   * Every lookup is a required one, so a layout that lacks any of these ids fails here with an
   * exception naming the field, instead of leaving a null field.
   */
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    // Each clickable view is first found as a plain View and kept in a field. Keeping it lets
    // unbind remove its listener later; the view is then cast into the dialog's typed field.
    View view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onViewClicked'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", TextView.class);
    btnUpdateView = view;
    view.setOnClickListener(new BtnUpdateClickListener(this, target));
    View view2 = Utils.findRequiredView(source, R.id.cancle_tv, "field 'cancle_tv' and method 'onViewClicked'");
    target.cancle_tv = Utils.castView(view2, R.id.cancle_tv, "field 'cancle_tv'", TextView.class);
    cancleTvView = view2;
    view2.setOnClickListener(new CancleTvClickListener(this, target));
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    target.progress_layout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress_layout'", LinearLayout.class);
    target.pb_update = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pb_update'", ProgressBar.class);
    target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
    View view3 = Utils.findRequiredView(source, R.id.hide_dialog, "field 'hide_dialog' and method 'onViewClicked'");
    target.hide_dialog = Utils.castView(view3, R.id.hide_dialog, "field 'hide_dialog'", TextView.class);
    hideDialogView = view3;
    view3.setOnClickListener(new HideDialogClickListener(this, target));
    View view4 = Utils.findRequiredView(source, R.id.cancle_update, "field 'cancle_update' and method 'onViewClicked'");
    target.cancle_update = Utils.castView(view4, R.id.cancle_update, "field 'cancle_update'", TextView.class);
    cancleUpdateView = view4;
    view4.setOnClickListener(new CancleUpdateClickListener(this, target));
    View view5 = Utils.findRequiredView(source, R.id.update_exit, "field 'update_exit' and method 'onViewClicked'");
    target.update_exit = Utils.castView(view5, R.id.update_exit, "field 'update_exit'", TextView.class);
    updateExitView = view5;
    view5.setOnClickListener(new UpdateExitClickListener(this, target));
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // The target is cleared before anything else is done, so any later call fails fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.btn_update = null;
    target.cancle_tv = null;
    target.nsv_content = null;
    target.progress_layout = null;
    target.pb_update = null;
    target.progress_tv = null;
    target.hide_dialog = null;
    target.cancle_update = null;
    target.update_exit = null;
    target.tv_title = null;

    // The listeners are detached through the saved views because the dialog's own fields have
    // already been set to null above.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    hideDialogView.setOnClickListener(null);
    hideDialogView = null;

    cancleUpdateView.setOnClickListener(null);
    cancleUpdateView = null;
    updateExitView.setOnClickListener(null);
    updateExitView = null;
  }
}
