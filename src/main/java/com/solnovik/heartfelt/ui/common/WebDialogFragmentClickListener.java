/*
 * Butter Knife click listener that ignores rapid repeat clicks and passes each accepted click,
 * with its view, to the fragment's onViewClicked, which can branch on the view.
 */
package com.solnovik.heartfelt.ui.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class WebDialogFragmentClickListener extends DebouncingOnClickListener {
    final WebDialogFragment_ViewBinding binding;
    final WebDialogFragment fragment;

    WebDialogFragmentClickListener(WebDialogFragment_ViewBinding binding, WebDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
