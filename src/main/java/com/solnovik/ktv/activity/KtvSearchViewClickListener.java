/*
 * Forwards clicks from a view bound on the search screen to the activity's shared onViewClick,
 * after Butterknife's debouncing drops rapid repeat clicks.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class KtvSearchViewClickListener extends DebouncingOnClickListener {

    final KtvSearchActivity_ViewBinding binding;
    final KtvSearchActivity activity;

    KtvSearchViewClickListener(KtvSearchActivity_ViewBinding binding, KtvSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // onViewClick tells the tapped view apart from v.
        activity.onViewClick(v);
    }

}
