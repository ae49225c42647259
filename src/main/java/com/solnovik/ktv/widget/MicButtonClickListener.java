/*
 * Passes debounced clicks on to XQMicButton.onClick, so the base class filters rapid repeat clicks
 * before doClick runs.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MicButtonClickListener extends DebouncingOnClickListener {
    final XQMicButton_ViewBinding binding;
    final XQMicButton button;

    MicButtonClickListener(XQMicButton_ViewBinding b, XQMicButton f) {
        binding = b;
        button = f;
    }

    @Override
    public void doClick(View view) {
        button.onClick(view);
    }
}
