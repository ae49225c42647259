package com.solnovik.ktv.widget;

import android.content.DialogInterface;

public class ClosureClearClickListener implements DialogInterface.OnClickListener{
    final KtvClosurePopupWindow popupWindow;
    ClosureClearClickListener(KtvClosurePopupWindow ownerpopupwind){
        this.popupWindow = ownerpopupwind;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button dismisses the dialog and asks to clear reports; other
        // buttons are ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if(dialog != null){
                dialog.dismiss();
            }
            popupWindow.singRequest.reqClearReport();
        }
    }
}
