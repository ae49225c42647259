/*
 * CheckListener tied to one LoveBagView whose onChecked always passes the fixed index 2 to
 * selectBag.
 */
package com.solnovik.ktv.widget;

/**
 * Checking the second bag selects bag 2.
 */
public class LoveBagCheckListenerTwo implements LoveBagItemView.CheckListener {
    final LoveBagView bagView;

    LoveBagCheckListenerTwo(LoveBagView bagView) {
        this.bagView = bagView;
    }

    @Override
    public void onChecked() {
        bagView.selectBag(2);
    }
}
