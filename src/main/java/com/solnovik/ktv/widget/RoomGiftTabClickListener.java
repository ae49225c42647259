/*
 * Handles a gift tab click on RoomGiftLayoutView: records the tab, switches the pager page unless
 * both toggles are checked, then clears the selection, hides the detail and the first and second
 * marks, shows the default mark, unchecks both toggles and resets the count to "1".
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 直播间礼物列表切换
 */

public class RoomGiftTabClickListener implements GiftTabBar.OnTextViewClickListener {
    final RoomGiftLayoutView view;

    RoomGiftTabClickListener(RoomGiftLayoutView view) {
        this.view = view;
    }

    @Override
    public void onTabClick(LinearLayout tab, int position) {
        this.view.currentTab = position;
        // Skipped only when both toggles are on; since both are unchecked below, the next click
        // switches pages.
        if (!this.view.firstToggle.isChecked() || !this.view.secondToggle.isChecked()) {
            this.view.viewPager.setCurrentItem(this.view.getPagePosition(position));
        }

        this.view.detailLayout.setVisibility(View.GONE);
        this.view.selection = null;
        this.view.firstMarkView.setVisibility(View.INVISIBLE);
        this.view.secondMarkView.setVisibility(View.INVISIBLE);
        this.view.defaultMarkView.setVisibility(View.VISIBLE);
        this.view.firstToggle.setChecked(false);
        this.view.secondToggle.setChecked(false);
        this.view.countText.setText("1");
    }
}
