/*
 * Forwards a debounced tap on the cancel button straight to the activity's onClickBtnCancel, with
 * no checks of its own.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the cancel button of ExclusiveSuPeiActivity, bound in its ViewBinding.
 */
public class ExclusiveSuPeiCancelClickListener extends DebouncingOnClickListener {
    /**
     * The binding is stored but not read in this class; only target is used.
     */
    final ExclusiveSuPeiActivity_ViewBinding binding;
    final ExclusiveSuPeiActivity target;

    ExclusiveSuPeiCancelClickListener(ExclusiveSuPeiActivity_ViewBinding binding, ExclusiveSuPeiActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClickBtnCancel();
    }
}
