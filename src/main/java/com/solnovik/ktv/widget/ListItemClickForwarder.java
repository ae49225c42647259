/*
 * Reads popup.itemClickListener each time an item is clicked rather than once at construction, so
 * a listener set later still receives clicks, and a null one makes the click a no-op.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 把数量列表的点击转给 GiftCountPopup 的监听（点击时读取，未设置则忽略）。
 */
public class ListItemClickForwarder implements AdapterView.OnItemClickListener {
    final GiftCountPopup popup;

    ListItemClickForwarder(GiftCountPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popup.itemClickListener != null) {
            popup.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
