/*
 * Binding for the rank list activity. The constructor finds the required fl_fragment view as a
 * FrameLayout and assigns it to the activity. unbind clears that field and the stored target.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class KtvRankListActivity_ViewBinding implements Unbinder {
    private KtvRankListActivity target;

    public KtvRankListActivity_ViewBinding(KtvRankListActivity target, View source) {
        this.target = target;

        target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'fragmentLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        KtvRankListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentLayout = null;
    }
}
