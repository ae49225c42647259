/*
 * Fills the fragment's web view and progress bar fields from the inflated layout; unbind sets them
 * back to null.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.common.CustomWebView;

public class RankingListFragment_ViewBinding implements Unbinder {

  private RankingListFragment target;

  public RankingListFragment_ViewBinding(RankingListFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout; the quoted field name is used in the error
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_ranking_list_web_view, "field 'webView'", CustomWebView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.fragment_ranking_list_progress, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    RankingListFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }

}
