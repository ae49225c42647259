/*
 * Binds one ranked row's views into a HeartBeatViewHolder and attaches click listeners, then
 * undoes both in unbind. The constructor looks up each id in the row's inflated view and casts it
 * to the holder's field type. For views that take clicks, it keeps the View in a private field so
 * unbind can detach the listener later. unbind may run only once, because it nulls target and a
 * second call then throws IllegalStateException.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder target;

  /**
   * This and the View fields below hold the views that received a click listener, kept only so
   * unbind can remove it.
   */
  private View viewContentLayout;

  private View viewHeaderImg;

  private View viewNickName;

  private View viewSex;

  private View viewAge;

  private View viewHeaderFrame;

  private View viewHeaderCrown;

  private View viewHeaderFrameText;

  /**
   * Unlike the other kept views, this one has no matching holder field; it is looked up only to
   * receive a listener.
   */
  private View viewBottomClickLayout;

  @UiThread
  public HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding(final HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the row layout, and the description
    // string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout' and method 'onViewClicked'");
    // castView throws if the view is not a ConstraintLayout, so the layout and the field type must
    // agree.
    target.content_layout = Utils.castView(view, R.id.content_layout, "field 'content_layout'", ConstraintLayout.class);
    viewContentLayout = view;
    // Each clickable view gets its own listener instance, built from this binding and the holder.
    view.setOnClickListener(new HeartBeatViewHolderClickListener(this, target));
    // findRequiredViewAsType does lookup and cast in one step and is used for views without a
    // click handler, so no View is kept for them.
    target.positionText = Utils.findRequiredViewAsType(source, 2131297763, "field 'positionText'", TextView.class);
    view = Utils.findRequiredView(source, 2131297070, "field 'headerImg' and method 'onViewClicked'");
    target.headerImg = Utils.castView(view, 2131297070, "field 'headerImg'", AppCompatImageView.class);
    viewHeaderImg = view;
    view.setOnClickListener(new HeartBeatViewHolderClickListener2(this, target));
    view = Utils.findRequiredView(source, 2131297654, "field 'nickName' and method 'onViewClicked'");
    target.nickName = Utils.castView(view, 2131297654, "field 'nickName'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new HeartBeatViewHolderClickListener3(this, target));
    view = Utils.findRequiredView(source, 2131298368, "field 'sex' and method 'onViewClicked'");
    target.sex = Utils.castView(view, 2131298368, "field 'sex'", TextView.class);
    viewSex = view;
    view.setOnClickListener(new HeartBeatClickListenerOne(this, target));
    view = Utils.findRequiredView(source, 2131296373, "field 'age' and method 'onViewClicked'");
    target.age = Utils.castView(view, 2131296373, "field 'age'", TextView.class);
    viewAge = view;
    view.setOnClickListener(new HeartBeatClickListenerTwo(this, target));
    target.heartBeatCount = Utils.findRequiredViewAsType(source, 2131297074, "field 'heartBeatCount'", TextView.class);
    // bottomLine is a plain View field, so no cast is needed.
    target.bottomLine = Utils.findRequiredView(source, 2131296499, "field 'bottomLine'");
    target.frameGroup = Utils.findRequiredViewAsType(source, 2131296948, "field 'frameGroup'", Group.class);
    view = Utils.findRequiredView(source, 2131297068, "field 'headerFrame' and method 'onViewClicked'");
    target.headerFrame = Utils.castView(view, 2131297068, "field 'headerFrame'", AppCompatImageView.class);
    viewHeaderFrame = view;
    view.setOnClickListener(new HeartBeatClickListenerThree(this, target));
    view = Utils.findRequiredView(source, 2131297067, "field 'headerCrown' and method 'onViewClicked'");
    target.headerCrown = Utils.castView(view, 2131297067, "field 'headerCrown'", AppCompatImageView.class);
    viewHeaderCrown = view;
    view.setOnClickListener(new HeartBeatClickListenerFour(this, target));
    view = Utils.findRequiredView(source, 2131297069, "field 'headerFrameText' and method 'onViewClicked'");
    target.headerFrameText = Utils.castView(view, 2131297069, "field 'headerFrameText'", AppCompatImageView.class);
    viewHeaderFrameText = view;
    view.setOnClickListener(new HeartBeatFirstClickListener(this, target));
    // No holder field is assigned here; this view is looked up only for its click handler.
    view = Utils.findRequiredView(source, 2131297470, "method 'onViewClicked'");
    viewBottomClickLayout = view;
    view.setOnClickListener(new HeartBeatSecondClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before target is nulled, so its fields can still be cleared
    // below.
    HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.positionText = null;
    target.headerImg = null;
    target.nickName = null;
    target.sex = null;
    target.age = null;
    target.heartBeatCount = null;
    target.bottomLine = null;
    target.frameGroup = null;
    target.headerFrame = null;
    target.headerCrown = null;
    target.headerFrameText = null;

    // Clearing each listener drops the view's reference to the listener, which was built from this
    // binding and the holder.
    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
    viewHeaderImg.setOnClickListener(null);
    viewHeaderImg = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewHeaderFrame.setOnClickListener(null);
    viewHeaderFrame = null;
    viewHeaderCrown.setOnClickListener(null);
    viewHeaderCrown = null;
    viewHeaderFrameText.setOnClickListener(null);
    viewHeaderFrameText = null;
    viewBottomClickLayout.setOnClickListener(null);
    viewBottomClickLayout = null;
  }
}
