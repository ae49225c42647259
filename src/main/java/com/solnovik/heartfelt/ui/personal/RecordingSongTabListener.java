/*
 * Makes the selected tab's title larger, at size 16, and the other tab's title smaller, at size
 * 14.
 */
package com.solnovik.heartfelt.ui.personal;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class RecordingSongTabListener implements OnTabSelectListener {
    final RecordingSongActivity activity;

    RecordingSongTabListener(RecordingSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onTabSelect(int position) {
        activity.stlTab.getTitleView(position).setTextSize(16);
        // Handles exactly two tabs: position 0 shrinks tab 1, and any other position, such as 1,
        // shrinks tab 0.
        activity.stlTab.getTitleView(position == 0 ? 1 : 0).setTextSize(14);
    }
}
