/*
 * Alert button handler for CollectWordDialog: pressing the positive button dismisses that dialog,
 * and other buttons leave it showing.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.content.DialogInterface;

public class CollectWordCancelListener implements DialogInterface.OnClickListener {
    final CollectWordDialog dialog;

    CollectWordCancelListener(CollectWordDialog collectWordDialog) {
        dialog = collectWordDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE)
            dialog.dismiss();
    }
}
