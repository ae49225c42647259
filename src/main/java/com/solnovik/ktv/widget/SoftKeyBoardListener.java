/*
 * Detects the soft keyboard showing and hiding by watching the height of the window's visible area
 * on each global layout pass. A drop of more than 200 px is reported as shown, and a rise of more
 * than 200 px as hidden, each with the size of the change. The static setOnKeyBoardChangeListener
 * creates an instance and attaches the callback.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘显示与隐藏的监听类
 *
 */
public class SoftKeyBoardListener {
    private View decorView;
    private OnSoftKeyBoardChangeListener changeListener;
    /**
     * Last visible height accepted as a baseline; 0 means no layout pass has been measured yet.
     */
    int lastHeight=0;

    public SoftKeyBoardListener(Activity activity) {
        // 获取activity的根视图
        decorView = activity.getWindow().getDecorView();
        // 监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // 获取当前根视图在窗口中可见区域
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int rootInvisibleHeight = rect.height();
            // The first pass only records the baseline, so nothing is reported for it.
            if(lastHeight==0){
                lastHeight=rootInvisibleHeight;
                return;
            }
            if(lastHeight==rootInvisibleHeight){
                return;
            }
            // Example: heights 1920 then 1100 give a drop of 820, reported as shown with 820.
            // Changes of 200 or less leave lastHeight as it was, so small steps add up against the
            // old baseline.
            if (lastHeight - rootInvisibleHeight > 200) {
                //键盘弹出的事件处理
                if (changeListener != null) {
                    changeListener.onKeyboardShown(lastHeight - rootInvisibleHeight);
                }
                lastHeight=rootInvisibleHeight;
                return;
            }
            // Example: going from 1100 back to 1920 reports hidden with 820.
            if(rootInvisibleHeight-lastHeight > 200) {
                if (changeListener != null) {
                    changeListener.onKeyboardHidden(rootInvisibleHeight-lastHeight);
                }
                lastHeight=rootInvisibleHeight;
                return;
            }

        });
    }

    /**
     * 设置键盘状态改变的监听
     *
     */
    private void setListener(OnSoftKeyBoardChangeListener listener) {
        // With no listener set, heights are still tracked but nothing is reported.
        changeListener = listener;
    }

    /**
     * 对外访问的方法
     *
     */
    public static void setOnKeyBoardChangeListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance is not kept here; the layout-listener lambda captures it, so it stays
        // registered with the decor view's observer.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setListener(listener);
    }

    /**
     * 定义键盘状态改变监听的接口
     *
     */
    public interface OnSoftKeyBoardChangeListener {

        /**
         * 键盘弹出时调用
         *
         */
        void onKeyboardShown(int keyboardSize);

        /**
         * 键盘隐藏时调用
         *
         */
        void onKeyboardHidden(int height);
    }
}
