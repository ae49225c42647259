/*
 * Dialog button callback bound to a SettlementLayout; its onClick reads neither the dialog nor
 * which button was pressed.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

public class SettlementDialogListener  implements DialogInterface.OnClickListener {
    final SettlementLayout layout;

    SettlementDialogListener(SettlementLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
