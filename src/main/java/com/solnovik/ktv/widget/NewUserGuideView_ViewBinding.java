/*
 * Binds NewUserGuideView's card stack, three buttons and title from source, and gives each button
 * its own click listener built from this binding and the target. The button views are kept so
 * unbind can remove those listeners after clearing the target's fields. unbind can run only once.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beyondsw.lib.widget.StackCardsView;
import com.solnovik.heartfelt.R;

public class NewUserGuideView_ViewBinding implements Unbinder {
  private NewUserGuideView target;

  /**
   * Kept only so unbind can detach the click listeners after the target's fields are gone.
   */
  private View closeTvView;
  private View disLikeView;
  private View likeView;

  public NewUserGuideView_ViewBinding(NewUserGuideView target, View source) {
    this.target = target;

    target.mCardsView = Utils.findRequiredViewAsType(source, R.id.card_stack_view, "field 'mCardsView'", StackCardsView.class);
    View view;
    // One lookup serves both the field and the click listener. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'close_tv' and method 'onViewClicked'");
    target.close_tv = Utils.castView(view, R.id.close_tv, "field 'close_tv'", TextView.class);
    closeTvView = view;
    view.setOnClickListener(new NewUserGuideBindingClick(this, target));
    view = Utils.findRequiredView(source, R.id.dis_like_tv, "field 'dis_like_tv' and method 'onViewClicked'");
    target.dis_like_tv = Utils.castView(view, R.id.dis_like_tv, "field 'dis_like_tv'", TextView.class);
    disLikeView = view;
    view.setOnClickListener(new NewUserGuideBindingClickAlt(this, target));
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'like_tv' and method 'onViewClicked'");
    target.like_tv = Utils.castView(view, R.id.like_tv, "field 'like_tv'", TextView.class);
    likeView = view;
    view.setOnClickListener(new NewUserGuideLikeBindingClick(this, target));
    target.guide_title = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guide_title'", TextView.class);
  }

  @Override
  public void unbind() {
    NewUserGuideView target = this.target;
    // After the first unbind target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardsView = null;
    target.close_tv = null;
    target.dis_like_tv = null;
    target.like_tv = null;
    target.guide_title = null;

    // The listeners are removed through the saved views because the target's button fields were
    // already nulled above.
    closeTvView.setOnClickListener(null);
    closeTvView = null;
    disLikeView.setOnClickListener(null);
    disLikeView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
