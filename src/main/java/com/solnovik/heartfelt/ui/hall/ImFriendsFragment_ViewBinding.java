/*
 * Assigns the friend fragment's recycler view, side bar and empty-state layout from the source
 * view by id. The first two are type-checked as RecyclerView and SideBar; the empty layout is kept
 * as a plain View. No listeners are set here, because the fragment attaches its own scroll and
 * side bar listeners. unbind nulls all three fields and throws if run twice, since the target
 * reference is cleared on the first call.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.sidebar.SideBar;

public class ImFriendsFragment_ViewBinding implements Unbinder {
    private ImFriendsFragment target;

    public ImFriendsFragment_ViewBinding(ImFriendsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
        target.mLayoutNoFriends = Utils.findRequiredView(source, R.id.layout_no_friends, "field 'mLayoutNoFriends'");
    }

    @Override
    public void unbind() {
        ImFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSideBar = null;
        target.mLayoutNoFriends = null;
    }
}
