/*
 * Dismiss listener that holds a RoomGiftLayoutView. On dismissal it reads the static
 * RoomGiftLayoutView.selectedIndex, which all instances of that class share.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

public class GiftDialogDismissListener implements DialogInterface.OnDismissListener {
    final RoomGiftLayoutView giftLayout;

    GiftDialogDismissListener(RoomGiftLayoutView giftLayout) {
        this.giftLayout = giftLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int value = RoomGiftLayoutView.selectedIndex;
    }
}
