/*
 * Reports to the ChatInputManager's listener when the content view's bottom edge moves by at least
 * 150 dp. A move down calls onContentExpanded and a move up calls onInputAreaChanged.
 */
package com.solnovik.heartfelt.utils;

import android.view.View;

import app.util.Logger;
import app.util.ScreenUtils;

// 内容区域布局变化监听器
public class ContentLayoutChangeListener implements View.OnLayoutChangeListener {
        final ChatInputManager panel;

        ContentLayoutChangeListener(ChatInputManager panel) {
            this.panel = panel;
        }

        /**
         * 检测键盘的弹出和隐藏布局
         */
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            Logger.log("xxxxxxxxx", "mContentView onLayoutChange left = " + left + ", top = " + top
                    + ", right = " + right + ", bottom = " + bottom + ", oldLeft = " + oldLeft
                    + ", oldTop = " + oldTop + ", oldRight = " + oldRight + ", oldBottom = " + oldBottom);
            // Layouts that leave the bottom unchanged, such as changes to width only, are ignored.
            if (bottom == oldBottom) return;
            // 底部控件的坐标的偏移
            int offset = bottom - oldBottom;
            // At density 3, 150 dp is 450 px. A bottom going from 1200 to 2000 gives an offset of
            // 800 and expands, while 2000 to 1200 gives -800. Shifts under 450 px either way do
            // nothing.
            if (offset >= ScreenUtils.dpToPx(panel.context, 150)) {
                // 底部下移至少150dp
                if (panel.listener != null) {
                    panel.listener.onContentExpanded();
                }
            } else if (offset <= -ScreenUtils.dpToPx(panel.context, 150)) {
                // 底部上移至少150dp
                if (panel.listener != null) {
                    panel.listener.onInputAreaChanged();
                }
            }
        }
    }
