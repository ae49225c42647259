/*
 * Passes a click on to the owning toolbar's clickListener as onLeftBtnClick, and does nothing
 * while that listener is null.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

public class OutherToolbarLeftClickListener implements View.OnClickListener {
    final OutherToolbar owner;

    OutherToolbarLeftClickListener(OutherToolbar outherToolbar) {
        owner = outherToolbar;
    }

    @Override
    public void onClick(View v) {

        if (owner.clickListener != null) owner.clickListener.onLeftBtnClick(v);
    }
}
