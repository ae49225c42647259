/*
 * Looks up the refreshable list by id in the fragment's root view and stores it in
 * mRefreshRecycler, failing if it is absent or of another type; unbind clears it and throws if
 * called twice.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;

public class RecommendSameCityFragment_ViewBinding implements Unbinder {
  private RecommendSameCityFragment target;

  public RecommendSameCityFragment_ViewBinding(RecommendSameCityFragment target, View source) {
    this.target = target;

    target.mRefreshRecycler = Utils.findRequiredViewAsType(source, R.id.mRefreshRecycler, "field 'mRefreshRecycler'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendSameCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycler = null;
  }
}
