/*
 * The second of three click forwarders for the search screen; each debounced click goes to the
 * activity's shared onViewClick.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class KtvSearchViewClickListenerSecond extends DebouncingOnClickListener {

    final KtvSearchActivity_ViewBinding binding;
    final KtvSearchActivity activity;

    KtvSearchViewClickListenerSecond(KtvSearchActivity_ViewBinding binding, KtvSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // The handler tells from v which view was tapped.
        activity.onViewClick(v);
    }

}
