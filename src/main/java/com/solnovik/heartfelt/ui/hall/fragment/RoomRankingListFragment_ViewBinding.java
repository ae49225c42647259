/*
 * Binds the web view and progress bar of RoomRankingListFragment from the inflated layout and
 * clears them again, so the fragment's code must allow both fields to be null after unbind.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.common.CustomWebView;

public class RoomRankingListFragment_ViewBinding implements Unbinder {
  private RoomRankingListFragment target;

  public RoomRankingListFragment_ViewBinding(RoomRankingListFragment target, View source) {
    this.target = target;

    // Both lookups throw when the id is missing from the layout, so the layout must contain both
    // views.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", CustomWebView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.loading_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    RoomRankingListFragment target = this.target;
    // A second unbind fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
