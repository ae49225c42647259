/*
 * Confirms a call from a dialog: pressing the positive button starts an ACTION_CALL intent for the
 * stored number, and any other button does nothing.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class CallDialogClickListener implements DialogInterface.OnClickListener {

    final CustomMessageItemProvider.PhoneSpan span;
    final String number;
    final Context context;

    CallDialogClickListener(CustomMessageItemProvider.PhoneSpan span, String number, Context context) {
        this.span = span;
        this.number = number;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) { //确定
            Intent intenta = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + number);
            intenta.setData(data);
            // FLAG_ACTIVITY_NEW_TASK lets the call start even when context is not an Activity;
            // starting an activity from such a context without the flag throws.
            intenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intenta);
        }
    }

}
