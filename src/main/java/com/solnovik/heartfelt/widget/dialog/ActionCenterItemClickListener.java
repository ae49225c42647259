/*
 * Handles a click on one action center entry. It reports the entry's position, fixed at
 * construction, to the caller's listener, then closes ActionCenterDialog's inner dialog.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

public class ActionCenterItemClickListener implements View.OnClickListener {
    final ActionCenterDialog dialog;
    final ActionCenterDialog.OnCenterItemClickListener listener;
    final int position;

    ActionCenterItemClickListener(ActionCenterDialog dialog, ActionCenterDialog.OnCenterItemClickListener listener, int position) {
        this.dialog = dialog;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss, so it still sees the dialog showing; it must be
        // non-null or the click throws.
        this.listener.onClick(this.position);
        dialog.dialog.dismiss();
    }
}
