/*
 * Sets the InputDetector's panel container to GONE when run, so it stops taking layout space.
 */
package com.solnovik.heartfelt.utils;

import android.view.View;

// 隐藏容器Runnable，用于隐藏面板容器
public class HideContainerRunnable implements Runnable {
        final InputDetector panel;

        HideContainerRunnable(InputDetector panel) {
            this.panel = panel;
        }

        @Override
        public void run() {
            // 隐藏面板容器
            panel.panelContainer.setVisibility(View.GONE);
        }
    }
