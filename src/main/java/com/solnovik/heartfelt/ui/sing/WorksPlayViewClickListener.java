/*
 * Sends clicks that pass DebouncingOnClickListener's repeat filter on to
 * WorksPlayActivity.onClickView with the clicked view, so rapid repeated taps produce a single
 * call.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public  class WorksPlayViewClickListener extends DebouncingOnClickListener  {

    final  WorksPlayActivity_ViewBinding binding;
    final WorksPlayActivity activity;

    WorksPlayViewClickListener(WorksPlayActivity_ViewBinding binding, WorksPlayActivity activity){
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClickView(view);
    }
}
