/*
 * Routes a debounced click on a danshentuan dialog view to
 * XQDanshentuanDialogFragment.onClickView, holding the binding and fragment passed at
 * construction.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class DanshentuanClickListener extends DebouncingOnClickListener {

    final  XQDanshentuanDialogFragment_ViewBinding binding;
    final  XQDanshentuanDialogFragment fragment;


    DanshentuanClickListener(XQDanshentuanDialogFragment_ViewBinding xQDanshentuanDialogFragment_ViewBinding,XQDanshentuanDialogFragment xQDanshentuanDialogFragment) {
        this.binding = xQDanshentuanDialogFragment_ViewBinding;
        this.fragment = xQDanshentuanDialogFragment;
    }

    /**
     * ButterKnife's debouncing base calls doClick only while clicks are enabled, so a quick repeat
     * tap is dropped.
     */
    @Override
    public void doClick(View view) {
        this.fragment.onClickView(view);
    }
}
