package com.solnovik.ktv.widget;

import android.view.View;

/**
 * A tap on the gift icon goes to the gift listener, when one is set.
 */
public class GiftIconClickListener implements View.OnClickListener {
    final ExcGiftView view;

    GiftIconClickListener(ExcGiftView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.giftListener != null) {
            view.giftListener.onGiftClick();
        }
    }
}
