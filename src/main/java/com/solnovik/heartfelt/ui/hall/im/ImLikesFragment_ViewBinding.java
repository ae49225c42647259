/*
 * Fills the fragment's refresh layout, empty-state label and list view from the inflated content
 * view, and clears those three fields again on unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ImLikesFragment_ViewBinding implements Unbinder {
  private ImLikesFragment target;

  public ImLikesFragment_ViewBinding(ImLikesFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImLikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as used, which the null check above depends on.
    this.target = null;

    target.refreshLayout = null;
    target.no_data_tv = null;
    target.mRecyclerView = null;
  }
}
