/*
 * Check listener for the first bag tile: a tap selects bag 1 in the owning LoveBagView.
 */
package com.solnovik.ktv.widget;

public class LoveBagCheckListener implements LoveBagItemView.CheckListener {
    final LoveBagView bagView;
    LoveBagCheckListener(LoveBagView bagView) {
        this.bagView = bagView;
    }

    @Override
    public void onChecked() {
        bagView.selectBag(1);
    }
}
