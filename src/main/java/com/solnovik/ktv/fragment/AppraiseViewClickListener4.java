/*
 * Routes a debounced click on an appraise dialog view to XQAppraiseDialogFragment.onViewClicked,
 * holding the binding and fragment passed at construction.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AppraiseViewClickListener4 extends DebouncingOnClickListener {
    final  XQAppraiseDialogFragment_ViewBinding binding;
    final  XQAppraiseDialogFragment fragment;


    AppraiseViewClickListener4(XQAppraiseDialogFragment_ViewBinding xQAppraiseDialogFragment_ViewBinding,XQAppraiseDialogFragment xQAppraiseDialogFragment) {
        this.binding = xQAppraiseDialogFragment_ViewBinding;
        this.fragment = xQAppraiseDialogFragment;
    }

    /**
     * ButterKnife's debouncing base calls doClick only while clicks are enabled, so a quick repeat
     * tap is dropped.
     */
    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
