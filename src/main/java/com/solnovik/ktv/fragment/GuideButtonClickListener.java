/*
 * Debounced Butter Knife click listener for the guide dialog: the base class filters rapid repeat
 * clicks, and each accepted click is handed, with its view, to the fragment's onViewClicked.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class GuideButtonClickListener extends DebouncingOnClickListener {
    final XQMicGuideDialogFragment_ViewBinding binding;
    final XQMicGuideDialogFragment fragment;

    GuideButtonClickListener(XQMicGuideDialogFragment_ViewBinding binding, XQMicGuideDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
