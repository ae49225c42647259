/*
 * Forwards each click that DebouncingOnClickListener lets through to the fragment's onViewClicked,
 * keeping the binding and fragment passed in by the package-private constructor.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AppraiseClickListener extends DebouncingOnClickListener {
    final XQAppraiseDialogFragment_ViewBinding binding;
    final XQAppraiseDialogFragment fragment;

    AppraiseClickListener(XQAppraiseDialogFragment_ViewBinding binding, XQAppraiseDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
