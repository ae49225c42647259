/*
 * Passes a click on to the owning toolbar's clickListener as onRightBtnClick, and does nothing
 * while that listener is null.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

public class OutherToolbarClickListener implements View.OnClickListener {
    final OutherToolbar owner;

    OutherToolbarClickListener(OutherToolbar outherToolbar) {
        owner = outherToolbar;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) owner.clickListener.onRightBtnClick(v);
    }
}
