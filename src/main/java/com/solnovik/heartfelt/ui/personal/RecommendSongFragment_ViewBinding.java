/*
 * Assigns the fragment's pull-to-refresh view from a source view, throwing if the view is absent
 * or of the wrong type; unbind nulls it and may run once.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;

public class RecommendSongFragment_ViewBinding implements Unbinder {
  private RecommendSongFragment target;

  public RecommendSongFragment_ViewBinding(RecommendSongFragment target, View source) {
    this.target = target;

    target.ptrRcv = Utils.findRequiredViewAsType(source, R.id.ptr_hot_songs, "field 'ptrRcv'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendSongFragment target = this.target;
    // Clearing target before the field reset makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRcv = null;
  }
}
