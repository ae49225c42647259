/*
 * Shows the soft keyboard for the InputDetector's edit text and sizes the panel container to the
 * keyboard height. It then makes the container visible and notifies the listener.
 */
package com.solnovik.heartfelt.utils;

import android.view.View;

import app.util.ScreenUtils;

public class ShowKeyboardRunnable implements Runnable {
        final InputDetector panel;

        ShowKeyboardRunnable(InputDetector panel) {
            this.panel = panel;
        }

        @Override
        public void run() {
            panel.inputMethodManager.showSoftInput(panel.editText, 0);
            int l = panel.getKeyboardHeight();
            // A height of zero or less falls back to the saved soft_input_height, or else to 290
            // dp, which is 870 px at density 3.
            if (l <= 0) l = panel.prefs.getInt("soft_input_height", ScreenUtils.dpToPx(panel.context, 290));
            panel.panelContainer.getLayoutParams().height = l;
            panel.panelContainer.setVisibility(View.VISIBLE);
            if (panel.listener != null) panel.listener.onInputAreaChanged();
        }
    }
