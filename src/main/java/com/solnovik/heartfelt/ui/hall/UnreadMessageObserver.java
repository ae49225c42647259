/*
 * Mirrors the chat kit's unread count onto the third tab: any count above zero shows the dot, zero
 * hides it.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import io.rong.imkit.manager.IUnReadMessageObserver;

/**
 * Unread private and system messages light the red dot on the 消息 tab (index 2).
 */
public class UnreadMessageObserver implements IUnReadMessageObserver {
    final MainHomeActivity activity;

    UnreadMessageObserver(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        // Each step returns quietly when the tab layout, tab, custom view or dot is missing, so
        // early callbacks do nothing.
        if (activity.tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = activity.tabLayout.getTabAt(2);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        ImageView dot = tab.getCustomView().findViewById(2131297256);
        if (dot != null) {
            dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
