/*
 * On a click of the cancel view, closes the sheet's inner dialog without notifying any item
 * listener.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

public class ActionSheetCancelListener implements View.OnClickListener {
    final ActionSheetDialog dialog;

    ActionSheetCancelListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
