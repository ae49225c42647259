package com.solnovik.heartfelt.ui.personal;

import com.solnovik.ktv.widget.PopupMenuDialog;

/**
 * Reacts to any item chosen in a PopupMenuDialog by calling deleteCurrentPhoto; the chosen item is
 * never checked, so every item deletes.
 */
public class PhotoBrowserMenuListener implements PopupMenuDialog.GPopupMenuListener {
    final PhotoBrowerActivity activity;

    PhotoBrowserMenuListener(PhotoBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem menuItem) {
        this.activity.deleteCurrentPhoto();
    }
}
