/*
 * Sets the layout weight of the InputDetector's input bar back to 1 when run.
 */
package com.solnovik.heartfelt.utils;

import android.widget.LinearLayout;

// 布局权重重置Runnable
public class LayoutWeightResetRunnable implements Runnable {
        final InputDetector panel;

        LayoutWeightResetRunnable(InputDetector panel) {
            this.panel = panel;
        }

        /**
         * The cast needs a LinearLayout parent, or it throws ClassCastException.
         */
        @Override
        public void run() {
            // 将输入栏的视图权重重置为1
            ((LinearLayout.LayoutParams) panel.inputBar.getLayoutParams()).weight = 1;
        }
    }
