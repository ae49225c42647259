package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the ok button of ExclusiveSuPeiActivity, bound in its ViewBinding.
 */
public class ExclusiveSuPeiOkClickListener extends DebouncingOnClickListener {
    final ExclusiveSuPeiActivity_ViewBinding binding;
    final ExclusiveSuPeiActivity target;

    ExclusiveSuPeiOkClickListener(ExclusiveSuPeiActivity_ViewBinding binding, ExclusiveSuPeiActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClickBtnOk();
    }
}
