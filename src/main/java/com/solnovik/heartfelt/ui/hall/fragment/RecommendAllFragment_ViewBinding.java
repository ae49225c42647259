/*
 * Binds the fragment's pull-to-refresh list from its inflated layout and clears that reference on
 * unbind. ButterKnife.bind(this, view) in the fragment's onCreateView finds and calls this
 * constructor by class name.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;

public class RecommendAllFragment_ViewBinding implements Unbinder {
  private RecommendAllFragment target;

  @UiThread
  public RecommendAllFragment_ViewBinding(RecommendAllFragment target, View source) {
    this.target = target;

    // A required lookup: if the layout lacks refreshable_view or it is of another class, this
    // throws before initViews can use the field.
    target.mRefreshRecycler = Utils.findRequiredViewAsType(source, R.id.refreshable_view, "field 'mRefreshRecycler'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAllFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecycler = null;
  }
}
