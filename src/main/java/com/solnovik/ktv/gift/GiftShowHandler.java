/*
 * Runs the GiftShowLayout timeline on its looper: a number message starts one count step unless
 * the slide-in is still running, and a hide message cancels all pending work and starts the
 * slide-out.
 */
package com.solnovik.ktv.gift;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 驱动礼物数字动画和 GiftShowLayout 的隐藏
 */
public class GiftShowHandler extends Handler {

    final GiftShowLayout layout;

    GiftShowHandler(GiftShowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GiftShowLayout.GIFT_NUMBER_MESSAGE:
                // Dropping queued number and hide messages first leaves only this step in flight,
                // so a hide posted by an earlier step cannot fire during it.
                removeMessages(GiftShowLayout.GIFT_NUMBER_MESSAGE);
                removeMessages(GiftShowLayout.HIDE_MESSAGE);
                if (layout.showAnimating) {
                    return;
                }
                layout.numberAnimating = true;
                layout.numberView.setVisibility(View.VISIBLE);
                layout.numberView.setType(layout.currentGiftBean.type);
                // Type 101 jumps straight to the final count: with start 1 and end 5 it shows X5
                // at once, and because start now equals end, SimpleAdapter.onAnimationEnd
                // schedules the hide instead of another step. For other types this case only shows
                // the number view and sets numberAnimating.
                if(layout.currentGiftBean.type == 101){
                    layout.currentGiftBean.giftStartNumber = layout.currentGiftBean.giftEndNumber;
                    layout.numberView.setNumber(layout.currentGiftBean.giftEndNumber);
                }
                break;
            case GiftShowLayout.HIDE_MESSAGE:
                layout.handler.removeCallbacksAndMessages(null);
                layout.slideOut();
                break;
        }
    }
}
