/*
 * Connects the refresh layout, the recycler and the empty-state text of ImLikeMeFragment to its
 * fields, and clears them again. The constructor must run before unbind, and unbind works only
 * once.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ImLikeMeFragment_ViewBinding implements Unbinder {
    private ImLikeMeFragment target;

    public ImLikeMeFragment_ViewBinding(ImLikeMeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        ImLikeMeFragment target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.no_data_tv = null;
    }
}
