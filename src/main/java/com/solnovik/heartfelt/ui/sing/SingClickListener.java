/*
 * Sends every click on the view it is attached to straight to WorksPlayActivity.onClickView, and
 * through its Butterknife base class it also drops rapid repeat clicks.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingClickListener extends DebouncingOnClickListener {

    final WorksPlayActivity_ViewBinding binding;
    final WorksPlayActivity activity;

    SingClickListener(WorksPlayActivity_ViewBinding binding, WorksPlayActivity a) {
        this.binding = binding;
        this.activity = a;
    }

    @Override
    public void doClick(View view) {
        activity.onClickView(view);
    }

}
