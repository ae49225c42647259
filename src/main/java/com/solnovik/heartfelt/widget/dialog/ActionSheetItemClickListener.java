/*
 * Reports the clicked entry's position, fixed at construction, to the sheet's item listener, then
 * dismisses the sheet's inner dialog, so each item click closes the sheet.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

public class ActionSheetItemClickListener implements View.OnClickListener {
    final ActionSheetDialog dialog;
    final ActionSheetDialog.OnSheetItemClickListener listener;
    final int position;

    ActionSheetItemClickListener(ActionSheetDialog dialog, ActionSheetDialog.OnSheetItemClickListener listener, int position) {
        this.dialog = dialog;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is called first, so it runs while the dialog is still showing.
        this.listener.onClick(this.position);
        this.dialog.dialog.dismiss();
    }
}
