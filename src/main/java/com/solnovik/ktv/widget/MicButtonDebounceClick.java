/*
 * Adapts ButterKnife's debouncing click listener to an XQMicButton: only clicks that pass the
 * debounce reach doClick, which forwards the view to the button's onClick.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MicButtonDebounceClick extends DebouncingOnClickListener {
    final XQMicButton_ViewBinding binding;
        final XQMicButton button;

        MicButtonDebounceClick(XQMicButton_ViewBinding binding, XQMicButton button) {
            this.binding = binding;
            this.button = button;
        }

        @Override
        public void doClick(View view) {
            this.button.onClick(view);
        }
}
