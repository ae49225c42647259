/*
 * Looks up the fragment's two required views in the inflated layout and stores them in its fields.
 * unbind nulls those fields and the target, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;

public class HaveBeanSingedFragment_ViewBinding implements Unbinder {
    private HaveBeanSingedFragment target;

    public HaveBeanSingedFragment_ViewBinding(HaveBeanSingedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error message.
        target.ptrRcv = Utils.findRequiredViewAsType(source, R.id.ptr_rcv, "field 'ptrRcv'", PullToRefreshRecyclerView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        HaveBeanSingedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrRcv = null;
        target.emptyText = null;
    }
}
