/*
 * Click listener for the request dialog; its DebouncingOnClickListener base drops rapid repeat
 * clicks, and each click that passes is forwarded with its view to the fragment's onViewClicked.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RequestClickListener extends DebouncingOnClickListener {
    final XQMicRequstDialogFragment_ViewBinding binding;
    final XQMicRequstDialogFragment fragment;

    RequestClickListener(XQMicRequstDialogFragment_ViewBinding binding, XQMicRequstDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
