/*
 * Binds the tips text view of the empty-list holder from its item view by id, and on unbind drops
 * that reference so the holder no longer keeps the view.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class RecommendSameCityFragment$RecommendEmptyViewHolder_ViewBinding implements Unbinder {
  private RecommendSameCityFragment.RecommendEmptyViewHolder target;

  public RecommendSameCityFragment$RecommendEmptyViewHolder_ViewBinding(RecommendSameCityFragment.RecommendEmptyViewHolder target,
      View source) {
    this.target = target;

    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendSameCityFragment.RecommendEmptyViewHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
  }
}
