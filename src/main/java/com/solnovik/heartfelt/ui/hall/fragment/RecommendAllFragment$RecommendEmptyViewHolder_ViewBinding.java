/*
 * Binds the empty-state row holder's tips TextView from its inflated item view and clears that
 * reference again on unbind. ButterKnife finds and calls this constructor by class name when the
 * holder is bound.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class RecommendAllFragment$RecommendEmptyViewHolder_ViewBinding implements Unbinder {
  private RecommendAllFragment.RecommendEmptyViewHolder target;

  @UiThread
  public RecommendAllFragment$RecommendEmptyViewHolder_ViewBinding(RecommendAllFragment.RecommendEmptyViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception naming the field if R.id.tips is
    // missing or is not a TextView.
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAllFragment.RecommendEmptyViewHolder target = this.target;
    // Unbinding is allowed once only, because the first call nulls target and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
  }
}
