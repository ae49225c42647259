/*
 * Binds the four views of the liked-users screen into SongLikeUserListActivity's fields and clears
 * them on unbind; no click listeners are attached. Each lookup fails during construction if the id
 * is missing from source or the view has another type, and unbind nulls target first so a second
 * call throws.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;

public class SongLikeUserListActivity_ViewBinding implements Unbinder {
  private SongLikeUserListActivity target;

  public SongLikeUserListActivity_ViewBinding(SongLikeUserListActivity target, View source) {
    this.target = target;

    target.ptrRcvMakefriends = Utils.findRequiredViewAsType(source, R.id.ptr_rcv_makefriends, "field 'ptrRcvMakefriends'", PullToRefreshRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvRenewload = Utils.findRequiredViewAsType(source, R.id.tv_renewload, "field 'tvRenewload'", TextView.class);
    target.rlayoutNonetworkEmpty = Utils.findRequiredViewAsType(source, R.id.rlayout_nonetwork_empty, "field 'rlayoutNonetworkEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SongLikeUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRcvMakefriends = null;
    target.ivEmpty = null;
    target.tvRenewload = null;
    target.rlayoutNonetworkEmpty = null;
  }
}
