package com.solnovik.ktv.widget;

import android.view.View;

/**
 * A tap on a menu row closes the menu and hands the row's item to its listener.
 */
public class MenuItemClickListener implements View.OnClickListener {
    final PopupMenuDialog dialog;
    final PopupMenuDialog.MenuItem item;

    MenuItemClickListener(PopupMenuDialog dialog, PopupMenuDialog.MenuItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (item.listener != null) {
            item.listener.onItemClick(item);
        }
    }
}
