/*
 * Fills the four view fields of SearchRoomImagineFragment from a root view by id and clears them
 * again on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type, so
 * the layout must contain all four ids.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class SearchRoomImagineFragment_ViewBinding implements Unbinder {
  private SearchRoomImagineFragment target;

  public SearchRoomImagineFragment_ViewBinding(SearchRoomImagineFragment target, View source) {
    this.target = target;

    target.tvKtvSearchingHint = Utils.findRequiredViewAsType(source, R.id.tv_ktv_searching_hint, "field 'tvKtvSearchingHint'", TextView.class);
    target.tv_ktv_search_number = Utils.findRequiredViewAsType(source, R.id.tv_ktv_search_number, "field 'tv_ktv_search_number'", TextView.class);
    target.rvKtvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_ktv_search_result, "field 'rvKtvSearchResult'", RecyclerView.class);
    target.tvKtvSearchNone = Utils.findRequiredViewAsType(source, R.id.tv_ktv_search_none, "field 'tvKtvSearchNone'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchRoomImagineFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later call hits the check above.
    this.target = null;

    target.tvKtvSearchingHint = null;
    target.tv_ktv_search_number = null;
    target.rvKtvSearchResult = null;
    target.tvKtvSearchNone = null;
  }
}
