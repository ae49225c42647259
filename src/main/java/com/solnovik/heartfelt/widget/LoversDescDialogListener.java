/*
 * Handles the buttons of the cancel-lover confirmation dialog for a LoversDescView. The negative
 * button only dismisses the dialog. The positive button first reports the confirm action, then
 * either runs the owner's money check or requests cancellation for the current user, as the
 * owner's needCheckMoney flag decides. Other button values are ignored.
 */
package com.solnovik.heartfelt.widget;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.Logger;

public class LoversDescDialogListener implements DialogInterface.OnClickListener {
    final LoversDescView owner;

    LoversDescDialogListener(LoversDescView loversDescView) {
        owner = loversDescView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {

            case DialogInterface.BUTTON_NEGATIVE:

                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The report carries the lover's user id as text, or an empty string while
                // loverInfo is null.
                RoomReportManager.getInstance().reportAction(new ReportActionBean("" , "MatchRoom_LoverCancelComfirm" , owner.loverInfo == null ? "":String.valueOf(owner.loverInfo.loverUserId)));
                if (owner.needCheckMoney) {
                    owner.checkMoney();
                    Logger.log("Lover_desc_view" , "cancel lover dialog click positive need check money");
                } else {
                    Logger.log("Lover_desc_view" , "cancel lover dialog click positive call cancel");
                    owner.loverRequest.reqCancelLover(UserManager.getUid2());
                }
                break;
        }

    }
}
