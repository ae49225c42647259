/*
 * Sends every click on the view it is attached to straight to SaveShareActivity.onClickView, and
 * through its Butterknife base class it also drops rapid repeat clicks.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SaveShareClickListener3 extends DebouncingOnClickListener {
    final SaveShareActivity_ViewBinding binding;
    final SaveShareActivity activity;

    SaveShareClickListener3(SaveShareActivity_ViewBinding binding, SaveShareActivity a) {
        this.binding = binding;
        this.activity = a;
    }

    @Override
    public void doClick(View view) {
        activity.onClickView(view);
    }
}
