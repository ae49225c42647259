/*
 * Binds the smartRefresh and recyclerView views of the inflated layout into the fragment's
 * refreshLayout and mRecyclerView fields. Utils.findRequiredViewAsType throws if a view is missing
 * or of the wrong type. unbind nulls both fields and the stored target.
 */
package com.solnovik.ktv.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class XqAnchorDanshentuanFragment_ViewBinding implements Unbinder {
  private XqAnchorDanshentuanFragment target;

  public XqAnchorDanshentuanFragment_ViewBinding(XqAnchorDanshentuanFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", com.scwang.smart.refresh.layout.api.RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XqAnchorDanshentuanFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
