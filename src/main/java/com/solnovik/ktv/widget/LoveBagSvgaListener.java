/*
 * Finish callback shared by the bag animations: it hides the LoveBagView panel and, if a
 * LuckyListener is set, posts RoomRefreshRunnable 200 ms later.
 */
package com.solnovik.ktv.widget;

import android.os.Handler;

public class LoveBagSvgaListener implements LoveBagItemView.SVGAListener {
    final LoveBagView bagView;
    LoveBagSvgaListener(LoveBagView bagView) {
        this.bagView = bagView;
    }

    @Override
    public void onSvgaFinished() {
        bagView.hidePanel();
        if (bagView.luckyListener != null) {
            new Handler().postDelayed(new RoomRefreshRunnable(this), 200);
        }
    }
}
