/*
 * Closes the GiftCountPopup it was built with by calling dismiss() on any click of the view it is
 * attached to.
 */
package com.solnovik.ktv.widget;

import android.view.View;

/**
 * 点数量列表外的区域关闭 GiftCountPopup。
 */
public class DialogDismissClickListener implements View.OnClickListener {
    final GiftCountPopup popup;

    DialogDismissClickListener(GiftCountPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
