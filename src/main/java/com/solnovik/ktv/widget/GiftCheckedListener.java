/*
 * Reacts to the package tab's check box inside RoomGiftLayoutView by switching the owner's fields
 * between the package view and the gift view. Checking it shows the package layout, clears both
 * panels' selections, unchecks the gift box and reloads the package list. Unchecking hides the
 * package layout and tells the close listener, if one is set.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.CompoundButton;

import com.solnovik.heartfelt.utils.LogUtils;

public class GiftCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RoomGiftLayoutView owner;

    GiftCheckedListener(RoomGiftLayoutView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Cleared on every toggle, in either direction, so no package gift stays selected across a
        // switch.
        this.owner.selectedPackageGift = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("giftPackageList.size():");
        stringBuilder.append(this.owner.giftPackageList.size());
        LogUtils.logCaller(stringBuilder.toString());
        if (isChecked) {
            // The empty view shows only when the package list is empty.
            this.owner.emptyPackageView.setVisibility(this.owner.giftPackageList.size() == 0 ? View.VISIBLE : View.GONE);
            this.owner.packageLayout.setVisibility(View.VISIBLE);
            this.owner.packageIndicator.setVisibility(View.VISIBLE);
            this.owner.giftPanel.clearSelection();
            this.owner.packagePanel.clearSelection();
            this.owner.giftLayout.setVisibility(View.INVISIBLE);
            this.owner.giftCheckBox.setChecked(false);
            this.owner.giftIndicator.setVisibility(View.INVISIBLE);
            this.owner.giftCountSelector.reset();
            this.owner.refreshPackageList();
        } else {
            this.owner.packageLayout.setVisibility(View.GONE);
            if(this.owner.packageCloseListener!=null) {
                this.owner.packageCloseListener.onPackageClosed();
            }
        }
    }
}
