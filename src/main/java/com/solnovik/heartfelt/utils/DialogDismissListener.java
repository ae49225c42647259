/*
 * Click listener that dismisses the dialog only for the positive button; negative and neutral
 * clicks leave the dialog as it is.
 */
package com.solnovik.heartfelt.utils;

import android.content.DialogInterface;

/**
 * @Description: Dialog关闭处理
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener() {}

    @Override
    public void onClick(DialogInterface dialog,  int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
