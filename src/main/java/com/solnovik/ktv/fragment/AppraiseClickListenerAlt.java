/*
 * Same forwarding as its sibling listener: clicks that pass DebouncingOnClickListener's repeat
 * filter go to the fragment's onViewClicked, with the binding and fragment fixed at construction.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AppraiseClickListenerAlt extends DebouncingOnClickListener {
    final XQAppraiseDialogFragment_ViewBinding binding;
    final XQAppraiseDialogFragment fragment;

    AppraiseClickListenerAlt(XQAppraiseDialogFragment_ViewBinding binding, XQAppraiseDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
