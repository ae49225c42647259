/*
 * Fills the activity's pager, drawer and refresh-list fields from the content view, and nulls them
 * on unbind. The constructor and unbind share the target reference, and unbind succeeds only once.
 */
package com.solnovik.ktv.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.ktv.R;
import com.solnovik.ktv.widget.MyVerticalViewPager;

public class XQRoomActivity_ViewBinding implements Unbinder {
  private XQRoomActivity target;

  public XQRoomActivity_ViewBinding(XQRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type, so a layout lacking any of these views fails immediately.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MyVerticalViewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mRefreshRecycler = Utils.findRequiredViewAsType(source, R.id.refresh_recycler, "field 'mRefreshRecycler'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    XQRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw instead of clearing the fields
    // again.
    this.target = null;

    target.mViewPager = null;
    target.drawerLayout = null;
    target.mRefreshRecycler = null;
  }
}
