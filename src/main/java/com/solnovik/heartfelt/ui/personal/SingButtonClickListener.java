/*
 * Debounced click listener that forwards each accepted click to AllSingsOpusActivity.onClick(),
 * which takes no view, so every view this listener is set on triggers the same action.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingButtonClickListener extends DebouncingOnClickListener {

    SingButtonClickListener(AllSingsOpusActivity_ViewBinding allSingsOpusBinding, AllSingsOpusActivity allSingsOpusActivity) {
        this.allSingsOpusBinding = allSingsOpusBinding;
        this.allSingsOpusActivity = allSingsOpusActivity;
    }

    final AllSingsOpusActivity_ViewBinding allSingsOpusBinding;
    final AllSingsOpusActivity allSingsOpusActivity;
    @Override
    public void doClick(View view) {

        allSingsOpusActivity.onClick();
    }
}
